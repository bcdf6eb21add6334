package com.ls.athena.core;

/**
 * Stand-in for the maker's message bus interface, which no registry serves: the one member the
 * project calls.
 */
public interface MessageProcessor<T> {

	void process(MessageContext<T> context) throws Exception;
}
