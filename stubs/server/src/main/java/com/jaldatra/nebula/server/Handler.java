package com.jaldatra.nebula.server;

/** Stand-in for the app's backend: one route's handler, computing a reply from the request and the store. */
@FunctionalInterface
public interface Handler {
    Reply handle(Request request) throws Exception;
}
