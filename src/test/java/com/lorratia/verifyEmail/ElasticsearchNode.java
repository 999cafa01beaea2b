package com.lorratia.verifyEmail;

import java.nio.file.Files;
import java.util.Collections;

import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.transport.Netty4Plugin;

/**
 * Not part of the program: a real Elasticsearch 7.17 node, run in-process with its HTTP module on
 * localhost:9200, for the esConnection test and, through main, for a manual run.
 */
public class ElasticsearchNode extends Node {

	public ElasticsearchNode(Settings settings) {
		super(InternalSettingsPreparer.prepareEnvironment(settings, Collections.emptyMap(), null, () -> "verifyemail"),
				Collections.singletonList(Netty4Plugin.class), true);
	}

	/** Starts a single-node cluster whose data lives in a new temporary folder. */
	public static Node startNode() throws Exception {
		Settings settings = Settings.builder().put("path.home", Files.createTempDirectory("elasticsearch").toString())
				.put("discovery.type", "single-node").put("http.port", 9200)
				.put("cluster.routing.allocation.disk.threshold_enabled", false).build();
		return new ElasticsearchNode(settings).start();
	}

	public static void main(String[] args) throws Exception {
		startNode();
		// The node's threads are daemons, so main waits for ever to keep it running.
		Thread.currentThread().join();
	}
}
