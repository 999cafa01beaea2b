/*
 * Runs CreateValidList.main with no arguments on the fixed folder Set10/Set10 and checks that
 * FinalList.txt keeps only the EmailID.txt lines found in neither the week's invalid list nor the
 * rejected list.
 */
package com.lorratia.verifyEmail;

import static org.junit.Assert.assertEquals;

import com.lorratia.verifyEmail.Utility.CreateValidList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class CreateValidListTest {

	@Test
	public void finalListLeavesOutInvalidAndRejectedLines() throws Exception {
		Path folder = Paths.get("Set10/Set10");
		Files.createDirectories(folder);
		try {
			Files.write(folder.resolve("EmailID.txt"), Arrays.asList("1\tA\ta@x.com", "2\tB\tb@x.com", "", "3\tC\tc@x.com"));
			Files.write(folder.resolve("Week1_InvalidList.txt"), Arrays.asList("2\tB\tb@x.com"));
			Files.write(folder.resolve("list_rejected.txt"), Arrays.asList("3\tC\tc@x.com"));

			CreateValidList.main(new String[0]);

			assertEquals(Arrays.asList("1\tA\ta@x.com"), Files.readAllLines(folder.resolve("FinalList.txt")));
		} finally {
			// Files go first because File.delete cannot remove a non-empty folder; then inner
			// folder, then outer.
			for (File file : folder.toFile().listFiles()) {
				file.delete();
			}
			folder.toFile().delete();
			new File("Set10").delete();
		}
	}
}
