package com.ls.athena.framework.protocol.base;

import com.ls.pf.base.utils.tools.ByteDataBuffer;

/**
 * Stand-in for the maker's protocol interface, which no registry serves: an object that writes
 * itself into a buffer.
 */
public interface ByteDataWriter {

	void write(ByteDataBuffer buf) throws Exception;
}
