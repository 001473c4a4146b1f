/*
 * Runs as the background reader for a SerialReadClient, turning the serial byte stream into framed
 * messages and handing them back to the client. It shares the client's expectedLength,
 * dataTransfer and frameBuffer fields, and write resets them before each outgoing command.
 * Incoming bytes are buffered, then read as a 7-byte header and a payload whose length the header
 * gives. DM-headed replies are dispatched by type and wake the caller through notifyResponse.
 */
package com.cyrelio.sdk.serial;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;

/**
 * \if English ReadThread <br>
 * \elseif Chinese 读线程<br>
 * \endif
 */
class SerialReadThread extends Thread {

	final SerialReadClient client;

	private int readCount;

	/**
	 * 重置参数
	 */
	private void reset() {
		// An expectedLength of -1 means the parser is waiting for a 7-byte header, and a new
		// DataTransfer drops any bytes already buffered.
		client.expectedLength =-1;
		client.dataTransfer = new DataTransfer(3096);
	}

	public SerialReadThread(SerialReadClient client) {
		super();
		this.client = client;

		reset();
	}

	/**
	 * \if English Write to serialport<br>
	 * \elseif Chinese 向串口写指令<br>
	 * \endif
	 *
	 * @param data data to be written
	 */
	public void write(byte[] data) {
		// Resetting before each send discards leftovers from an earlier reply, so the parser
		// starts clean on the new command's response.
		reset();
		try {
			LogUtils.i("write " + ByteUtils.formatData(data));
			readCount = 0;
			client.outputStream.write(data, 0, data.length);
		} catch (Exception e) {
			LogUtils.e("write:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		super.run();
		while (!isInterrupted()) {
			try {
				int length = 256;
				byte[] buffer = new byte[256];
				int size = 0;

				if (client.inputStream == null) {
					LogUtils.w("ReadThread  run mFileInputStream == null");
					return;
				}
				size = client.inputStream.read(buffer, 0, length);
				if (size < 0) {
					throw new IOException("stream closed");
				}
				readCount += size;
				LogUtils.d(size + "，currentRead" + readCount + ","
						+ Thread.currentThread().getName()
						+ ",data:" + ByteUtils.formatData(Arrays.copyOf(buffer, size)));
				if (size > 0) {
					client.dataTransfer.AddData(buffer, size);
					while (client.dataTransfer.GetDataLen() > 0) {
						if (client.expectedLength == -1) {
							// Header stage: with fewer than 7 buffered bytes the loop breaks and
							// waits for the next read.
							if (client.dataTransfer.GetDataLen() >= 7) {
								client.frameBuffer = new byte[7];
								client.dataTransfer.ReadMultiData(client.frameBuffer,
										client.frameBuffer.length);
								if (Arrays.equals(client.packetHeader,
										Arrays.copyOf(client.frameBuffer, 5))) {
									// Bytes 5 and 6 form a big-endian length; for example 0x00,
									// 0x10 gives 16.
									int c = (client.frameBuffer[5] & 0xff) << 8
											| client.frameBuffer[6] & 0xff;
									// For packet headers, only lengths from 3 to 84 are accepted.
									// Otherwise expectedLength stays -1, so the next 7 bytes are
									// taken as a new header.
									if (c >= 3 && c <= 84) {
										client.expectedLength = c;
									}
								} else if (Arrays.equals(client.dmHeader,
										Arrays.copyOf(client.frameBuffer, client.dmHeader.length))) {
									client.expectedLength = (client.frameBuffer[5] & 0xff) << 8
											| client.frameBuffer[6] & 0xff;
									LogUtils.i("数据长度:" + client.expectedLength);
									int dmType = client.frameBuffer[4];
								} else {
									// An unknown header clears the whole buffer rather than
									// searching forward for a valid header.
									reset();
									LogUtils.w("不支持的数据头" + client.expectedLength + " "
											+ ByteUtils.formatData(client.frameBuffer) );
									break;
								}
							}else{
								break;
							}
						} else if (client.dataTransfer.GetDataLen() >= client.expectedLength) {
							if (client.expectedLength > 0) {
								byte[] data = new byte[client.expectedLength];
								client.dataTransfer.ReadMultiData(data, client.expectedLength);
								if (Arrays.equals(client.packetHeader,
										Arrays.copyOf(client.frameBuffer, 5))) {
									client.handlePacket(client.frameBuffer, data);
									client.expectedLength = -1;
								} else if (Arrays.equals(client.dmHeader,
										Arrays.copyOf(client.frameBuffer, client.dmHeader.length))) {
									LogUtils.d("串口回复数据 " + ByteUtils.formatData(data));
									client.readCert = false;

									int dmType = client.frameBuffer[4];
									// Byte 4 of the DM header selects the handler: 105 for CA
									// replies and 64 for DM replies. Other types are dropped but
									// still notify the caller.
									switch (dmType) {
										case 105:
											client.handleDataWithCA(data, client.expectedLength);
											break;
										case 64:
											client.handleDataWithDm(Arrays.copyOf(data, client.expectedLength),
													client.expectedLength);
											break;
										default:
											break;
									}
									// The notification comes after the handler has updated the
									// client's fields, so a waiting caller reads the new result.
									client.notifyResponse();
									reset();
								}
							} else {
								// A zero length yields no payload and returns the parser to header
								// mode.
								client.expectedLength= -1;
								break;
							}
						} else {
							break;
						}
					}
				}
				Thread.sleep(10);
			}  catch (IOException e) {
				// An I/O error or the end of the stream closes the port and ends the thread. Other
				// exceptions are logged and the loop goes on, unless the thread was interrupted.
				LogUtils.e("SerialReadClient IOEXception e " + e.getMessage());
				client.closeSerialPort();
				return;
			}catch (Exception e) {
				LogUtils.e("SerialReadClient InterruptedException e " + e.getLocalizedMessage());
				if (e instanceof InterruptedException) {
					// Restores the interrupt flag so the while condition ends the loop.
					interrupt();
				}
			}
		}// end while
	}

}
