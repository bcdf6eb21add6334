package com.ls.pf.base.utils.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's byte buffer, which no registry serves: a growable big-endian buffer
 * with the write/read pairs the project uses. A buffer made from bytes reads them back in order.
 * A VarString is its UTF-8 length (-1 for null) followed by its bytes.
 */
public class ByteDataBuffer {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	private final DataOutputStream out = new DataOutputStream(bytes);

	private final DataInputStream in;

	public ByteDataBuffer() {
		this.in = null;
	}

	public ByteDataBuffer(byte[] data) {
		this.in = new DataInputStream(new ByteArrayInputStream(data));
	}

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}

	public void writeInt8(byte value) throws IOException {
		out.writeByte(value);
	}

	public void writeInt16(int value) throws IOException {
		out.writeShort(value);
	}

	public void writeInt32(int value) throws IOException {
		out.writeInt(value);
	}

	public void writeInt64(long value) throws IOException {
		out.writeLong(value);
	}

	public void writeDouble(double value) throws IOException {
		out.writeDouble(value);
	}

	public void writeBytes(byte[] value) throws IOException {
		out.write(value);
	}

	public void writeVarString(String value) throws IOException {
		if (value == null) {
			out.writeInt(-1);
			return;
		}
		byte[] raw = value.getBytes(StandardCharsets.UTF_8);
		out.writeInt(raw.length);
		out.write(raw);
	}

	public byte readInt8() throws IOException {
		return in.readByte();
	}

	public int readInt16() throws IOException {
		return in.readUnsignedShort();
	}

	public int readInt32() throws IOException {
		return in.readInt();
	}

	public long readInt64() throws IOException {
		return in.readLong();
	}

	public double readDouble() throws IOException {
		return in.readDouble();
	}

	public void readBytes(byte[] target) throws IOException {
		in.readFully(target);
	}

	public String readVarString() throws IOException {
		int length = in.readInt();
		if (length < 0) {
			return null;
		}
		byte[] raw = new byte[length];
		in.readFully(raw);
		return new String(raw, StandardCharsets.UTF_8);
	}
}
