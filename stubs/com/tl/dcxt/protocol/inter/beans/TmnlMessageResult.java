package com.tl.dcxt.protocol.inter.beans;

import java.io.Serializable;

/**
 * Stand-in for the maker's terminal message base, which no registry serves: it carries the
 * protocol id.
 */
public class TmnlMessageResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int protocolId;

	public int getProtocolId() {
		return protocolId;
	}

	public void setProtocolId(int protocolId) {
		this.protocolId = protocolId;
	}
}
