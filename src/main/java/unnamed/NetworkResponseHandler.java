/*
 * Handles load callbacks by turning results into screens or navigation. Errors become a message
 * that is shown according to the current screen. Received data is sorted by its first byte. Markup
 * is decoded into a page shown on a new ResultScreen. Any other data is read as UTF-8 text of the
 * form name('a',...), and its quoted arguments drive Router navigation.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.AlertType;

public class NetworkResponseHandler implements Listener {

    private static byte type_xml = 0;
    private static byte type_ext = 1;

    /**
     * 检测数据类型
     * @param data 下载数据
     */
    private byte detectType(byte[] data) {
        // Expects at least one byte, and any first byte other than '<' counts as the extended
        // type.
        if (data[0] == '<') {
            return type_xml;
        }
        return type_ext;
    }


    @Override
    public void onClosed() {

    }

    @Override
    public void onNetworkError(int errorCode, String errorMessage) {
        String message = null;
        // Timeouts get their own message. The listed codes share the generic failure message.
        // Other codes use the supplied message when there is one.
        if (errorCode == HttpConnection.HTTP_CLIENT_TIMEOUT) {
            message = "网络连接超时";
        } else if (errorCode == HttpLoader.ERROR_IO || errorCode == 10002
                || errorCode == 10001 || errorCode == 10003 || errorCode == HttpLoader.ERROR_OTHER) {
            message = "网络连接失败";
        } else if (errorMessage != null) {
            message = errorMessage;
        } else {
            message = "网络连接失败";
        }

        Screen screen = App.screenHost.getCurrentScreen();
        // A result screen gets an alert, and a detail screen gets the message in its panel and is
        // reset. Any other screen shows nothing.
        if (screen != null && screen instanceof ResultScreen) {
            App.screenHost.showAlert(null, null, null,
                    AlertType.ERROR, message);
        } else if (screen != null && screen instanceof DetailScreen) {
            ((DetailScreen) screen).getPanel().clear();
            ((DetailScreen) screen).getPanel().setText(message);
            ((DetailScreen) screen).reset();
        }

    }

    @Override
    public void onDataReceived(byte[] data, String contentType) {
        byte type = detectType(data);
        if (type == type_xml) {
            PageDecoder decoder = new PageDecoder();
            PageData pageData = decoder.decode(data);
            if (pageData != null) {
                ResultScreen result = new ResultScreen();
                result.setData(pageData);
                App.screenHost.show(result, pageData.getTitle());
            } else {
                App.screenHost.showAlert(null, null, null, AlertType.ERROR,
                        "不可知的数据。\r可能是您的程序版本较老，或是网络通讯故障。\r请更新版本，或稍后重试。");
            }
        } else if (type == type_ext) {
            try {
                // If the charset is unsupported, the data is dropped without any feedback.
                String args = new String(data, "utf-8");
                String[] parts = parseArgs(args);
                // The text must yield at least six arguments.
                Router.getInstance().navigate(parts[0], parts[1], parts[2], parts[3], parts[4], parts[5]);
            } catch (UnsupportedEncodingException e) {
            }
        }

    }

    /**
     * Drops the final character and everything up to the first '('. For example, f('a','b')
     * becomes 'a','b', which splits into a and b after each part loses its opening quote and last
     * character.
     */
    private String[] parseArgs(String url) {
        int i = url.indexOf("(");
        String arg = url.substring(i + 1, url.length() - 1);
        String[] args = StringUtil.split(arg, ',');
        for (int s = 0, l = args.length; s < l; s++) {
            int j = args[s].indexOf("'");
            args[s] = args[s].substring(j + 1, args[s].length() - 1);
        }
        return args;
    }

}
