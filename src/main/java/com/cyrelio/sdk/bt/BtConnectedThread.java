/*
 * Reads framed replies from a Bluetooth socket on its own thread and hands each complete frame
 * body to the owning BtReadClient. Incoming chunks are appended to a DataTransfer buffer. A 7-byte
 * header is taken first, and its leading bytes pick both the body length and the handler. The body
 * is pulled once enough bytes are buffered. The thread writes client fields such as
 * signalIntensity, aborted and btState directly, and write resets the parser so a new command's
 * reply is parsed from an empty buffer.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothSocket;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

class BtConnectedThread extends Thread {
	
	final BtReadClient readClient;
	private DataInputStream input;
	private DataOutputStream output;
	
	/**
	 * A value of -1 means the parser is waiting for a header; any other value is the body length
	 * still expected for the current header.
	 */
	private int frameLength;
	private DataTransfer dataTransfer;
	private byte[] readBuffer = new byte[256];
	private BluetoothSocket socket;
	
	private byte[] header;
	int headerLength;
	
	public BtConnectedThread(BtReadClient readClient, BluetoothSocket socket) {
		super();
		this.readClient = readClient;
		this.socket = socket;
		try {
			this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			this.output = new DataOutputStream(socket.getOutputStream());
			this.headerLength = 7;
			reset();
		} catch (IOException e) {
			e.printStackTrace();
			logError();
		}
	}
	
	/**
	 * Drops any partial frame by replacing the buffer and returning to header state.
	 */
	public void reset() {
		frameLength = -1;
		dataTransfer = new DataTransfer(3096);
	}
	
	public void write(byte[] data) {
		try {
			// Resetting before sending keeps bytes left over from the previous exchange from being
			// parsed as this command's reply.
			reset();
			output.write(data);
			LogUtils.i("蓝牙发送数据:" + ByteUtils.formatData(data, 128));
		} catch (IOException e) {
			e.printStackTrace();
			closeSocket();
		}
	}
	
	public void logError() {
		LogUtils.e("");
	}
	
	public void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
			// The field is nulled only when close succeeds, and a null socket is what ends the run
			// loop.
			socket = null;
		} catch (IOException e) {
			logError();
		}
	}
	
	@Override
	public void run() {
		
		while(socket != null){
			try {
				int count = input.read(readBuffer, 0, readBuffer.length);
				// read returns -1 at end of stream; this is routed to the catch block below as a
				// lost connection.
				if (count < 0) {
					throw new IOException("stream closed");
				}
				LogUtils.i("蓝牙收到数据 " + count + "///" + ByteUtils.formatData(Arrays.copyOf(readBuffer, count), 100));

				if (count > 0) { 
					dataTransfer.AddData(readBuffer, count);
					// Parses as many frames as are buffered, and leaves the loop whenever too few
					// bytes remain for the next header or body.
					while (dataTransfer.GetDataLen() > 0) {
						if (frameLength == -1) {
							if (dataTransfer.GetDataLen() >= headerLength) {
								header = new byte[headerLength];
								dataTransfer.ReadMultiData(header, header.length);
								LogUtils.i("" + ByteUtils.formatData(header));

								if (Arrays.equals(new byte[]{-91, -91}, Arrays.copyOf(header, 2))) {
									// The body length is big-endian in header bytes 5 and 6, so
									// 0x01 0x02 gives 258.
									frameLength = (header[5] & 0xFF) << 8 | (header[6] & 0xFF);
								}
								else if (Arrays.equals(readClient.headerQ, Arrays.copyOf(header, 5))) {
									frameLength = (header[5] & 0xFF) << 8 | (header[6] & 0xFF);
									// A headerQ length outside 3..84, such as 100, is discarded.
									// The 7 header bytes are already consumed, so parsing resumes
									// at the next byte. A valid length sets aborted until its body
									// arrives.
									if (frameLength < 3 || frameLength > 84) {
										frameLength = -1;
									} else {
										readClient.aborted = true;
									}
								} else if (Arrays.equals(readClient.headerP, Arrays.copyOf(header, 5))) {
									frameLength = (header[5] & 0xFF) << 8 | (header[6] & 0xFF);
								} else if (header.length == 11 && Arrays.equals(readClient.headerU, Arrays.copyOf(header, 8))) {
									frameLength = (header[10] & 0xFF) << 8 | (header[9] & 0xFF);
								} else {
									// 该数据已经不是Q或者P或者U数据，直接返回
									readClient.handleFrame(null, null);
									LogUtils.w("不支持的数据头" + frameLength + " " + ByteUtils.formatData(header));
									break;
								}

							} else {
								// 头数据长度不够
								break;
							}
						} else {
							if(dataTransfer.GetDataLen() >= frameLength){
								// A zero length is cleared without reset, so the remaining
								// buffered bytes are kept and parsed as a new header.
								if (frameLength<=0)
								{
									frameLength=-1;
									break;
								}
								final int length = frameLength;
								byte[] cmd = new byte[length];
								dataTransfer.ReadMultiData(cmd, frameLength);
								// handle the frame body according to its header
								if (Arrays.equals(new byte[]{-91, -91}, Arrays.copyOf(header, 2))) {
									if(length >= 2){
										// Signal intensity is the second-to-last body byte, so a
										// 5-byte body gives cmd[3].
										readClient.signalIntensity = cmd[length - 2];
										readClient.updateState();
									}
								}
								else if (Arrays.equals(readClient.headerQ, Arrays.copyOf(header, 5))) {
									readClient.aborted = false;
									LogUtils.i("" + ByteUtils.formatData(cmd));
									readClient.handleFrameData(header, cmd);
									frameLength = -1;
									// The continue skips reset, so bytes buffered after a headerQ
									// body are kept and parsed as the next frame.
									continue;
								} else if (Arrays.equals(readClient.headerP, Arrays.copyOf(header, 5))) {
									LogUtils.i("" + ByteUtils.formatData(cmd));
									readClient.handleDataWithCA(cmd, frameLength);
									readClient.updateState();
								} else if (header.length == 11 && Arrays.equals(readClient.headerU, Arrays.copyOf(header, 8))) {
									// handle U data
									LogUtils.i("" + ByteUtils.byteToHexString(cmd));
									readClient.handleDataWithUnicom(header, cmd, frameLength);
									readClient.updateState();
								}
							}
							else{
								break;
							}
							// Other frame types reset here, dropping anything buffered after the
							// body.
							reset();
						}
					}
				} 
				else {
					try {
						// A zero-byte read pauses 20 ms instead of spinning.
						Thread.sleep(20);
					} catch (InterruptedException e) {					
						e.printStackTrace();
					}
				}
			}  catch (IOException e) {
				LogUtils.w("btConnectedThread IOException " + e.getMessage());
				if(readClient.bluetoothListener != null){
					readClient.bluetoothListener.connectionLost();
				}
				// Client state is cleared only when this thread is still registered and btState is
				// 2.
				if (socket != null && readClient.receiveThread != null && BtReadClient.btState == 2) {
					BtReadClient.btState = 0;
					readClient.cardResult = new IDCardItem(187);
					readClient.receiveThread = null;
					readClient.device = null;
				}
				// Leaving the loop ends the thread; a new connection needs a new instance.
				break;
			}
		}
	}

}
