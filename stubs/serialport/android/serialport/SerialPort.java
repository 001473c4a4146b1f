// Stand-in for android.serialport.SerialPort (android-serialport-api, JNI): not served by any registry; written from this app's calls.
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port opened as its device file. The library sets the line speed through native code;
 * this stand-in has none, so the port keeps the speed it has and baudRate is only recorded.
 */
public class SerialPort {
    private final FileInputStream input;
    private final FileOutputStream output;
    private final int baudRate;

    public SerialPort(String path, int baudRate) throws SecurityException, IOException {
        File device = new File(path);
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write access to " + path);
        }
        this.input = new FileInputStream(device);
        this.output = new FileOutputStream(device);
        this.baudRate = baudRate;
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void close() {
        try {
            input.close();
        } catch (IOException ignore) {
        }
        try {
            output.close();
        } catch (IOException ignore) {
        }
    }
}
