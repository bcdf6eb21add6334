package com.ls.athena.framework.protocol.base;

import com.ls.pf.base.utils.tools.ByteDataBuffer;

/**
 * Stand-in for the maker's protocol interface, which no registry serves: an object that reads
 * itself from a buffer.
 */
public interface ByteDataReader {

	void read(ByteDataBuffer buf) throws Exception;
}
