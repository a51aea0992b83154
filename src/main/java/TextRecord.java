import java.io.UnsupportedEncodingException;

final class TextRecord {
  String text;
  int type;
  int length;

  /**
   * Falls back to the platform default encoding when UTF-8 is unavailable.
   */
  final byte[] toUtf8Bytes() {
    try {
      return text.getBytes("UTF-8");
    } catch (Exception e) {
      return text.getBytes();
    }
  }

  TextRecord(String s) {
    text = s;
  }

  TextRecord(int t, byte[] buf) {
    type = t;
    try {
      text = new String(buf, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      text = new String(buf);
    }
  }
}
