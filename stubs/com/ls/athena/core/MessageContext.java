package com.ls.athena.core;

/**
 * Stand-in for the maker's message envelope, which no registry serves: a priority and a content.
 */
public class MessageContext<T> {

	private int priority;

	private T content;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public T getContent() {
		return content;
	}

	public void setContent(T content) {
		this.content = content;
	}
}
