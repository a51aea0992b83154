/*
 * Holds one text entry with its record id and status, converting to and from UTF-8 bytes, falling
 * back to the default encoding when UTF-8 is unavailable.
 */
import java.io.UnsupportedEncodingException;

final class TextRecord {
  String text;
  int recordId;
  int status;

  final byte[] toUtf8Bytes() {
    try {
      return text.getBytes("UTF-8");
    } catch (Exception e) {
      return text.getBytes();
    }
  }

  TextRecord(String text) {
    this.text = text;
  }

  TextRecord(int recordId, byte[] bytes) {
    this.recordId = recordId;
    try {
      text = new String(bytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      text = new String(bytes);
    }
  }
}
