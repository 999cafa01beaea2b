-- Schema of verifyEmail: the list entries Util.createDBEntry stores and the multi-value fields
-- DalConnection reads and updates. Safe to load again over an existing database.
CREATE DATABASE IF NOT EXISTS verifyemail;
USE verifyemail;

CREATE TABLE IF NOT EXISTS EmailEntry (
	ID INT AUTO_INCREMENT PRIMARY KEY,
	FirstField VARCHAR(255),
	SecondField VARCHAR(255),
	EmailAddress VARCHAR(255),
	IsValid TINYINT NOT NULL -- 1 valid, 0 invalid
);

CREATE TABLE IF NOT EXISTS MultiValueFields (
	CompanyID VARCHAR(64) NOT NULL,
	IndexFieldID VARCHAR(64) NOT NULL,
	QualifiedName VARCHAR(255),
	MultiValueCode VARCHAR(255),
	PRIMARY KEY (CompanyID, IndexFieldID)
);

CREATE OR REPLACE PROCEDURE sp_emailEntry(IN p_FirstField VARCHAR(255), IN p_SecondField VARCHAR(255),
	IN p_EmailAddress VARCHAR(255), IN p_IsValid TINYINT)
	INSERT INTO EmailEntry (FirstField, SecondField, EmailAddress, IsValid)
	VALUES (p_FirstField, p_SecondField, p_EmailAddress, p_IsValid);

CREATE OR REPLACE PROCEDURE sp_getMultiValueFields()
	SELECT CompanyID, IndexFieldID, QualifiedName, MultiValueCode FROM MultiValueFields;

DELIMITER //
CREATE OR REPLACE PROCEDURE sp_updateMultiValueFieldValues(IN p_MultiValueCode VARCHAR(255),
	IN p_IndexFieldID VARCHAR(64), IN p_CompanyID VARCHAR(64))
BEGIN
	UPDATE MultiValueFields SET MultiValueCode = p_MultiValueCode
	WHERE IndexFieldID = p_IndexFieldID AND CompanyID = p_CompanyID;
	-- 1 when the row exists (and so was updated), 0 when none matched.
	SELECT EXISTS (SELECT 1 FROM MultiValueFields WHERE IndexFieldID = p_IndexFieldID AND CompanyID = p_CompanyID);
END //
DELIMITER ;
