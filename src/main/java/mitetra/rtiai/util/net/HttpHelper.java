package mitetra.rtiai.util.net;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class HttpHelper {
    // 功能：获得网络资源 httpUrl 资源地址 encoding 源码编码
    public static String getInfo(final String httpUrl, final String encoding) {
        // Stays empty for a rejected URL, a null body or any exception, so callers cannot tell
        // these cases apart from an empty page.
        String info="";
        if(httpUrl==null || httpUrl.toLowerCase().indexOf("http://")!=0)
            return info;
        else {
            final WebClient client = new WebClient();
            try {
                final byte[] data = client.downBytes(httpUrl);
                if (data != null) {
                    if (encoding == null || encoding.equals("")) {
                        info = new String(data);
                    } else {
                        try {
                            info = new String(data, encoding);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            info = new String(data);//如果编码失败则直接以默认编码返回
                        }
                    }
                }
                else{
                    Log.i("getInfo"," is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 功能：截取字符串指定标签之前及之后并连接字符串
     * @param startlabel 开始标签
     * @param endlabel 结束标签
     * @param info 等待处理信息
     */
    public static String tridLable(final String startlabel, final String endlabel,String info) {
        int index = info.indexOf(startlabel);
        // A start label that is missing, or found at position 0, ends the recursion and returns
        // info unchanged. A missing end label removes only the start label. Example: "a<b>x</b>c"
        // with "<b>" and "</b>" gives before "a" and rest "c", so the result is "ac".
        if (index > 0) {
            final String before = info.substring(0, index);
            info = info.substring(index + startlabel.length());
            index = info.indexOf(endlabel);
            if (index >= 0) {
                info = info.substring(index + endlabel.length());
            }
            info = before + info;
            info = HttpHelper.tridLable(startlabel, endlabel, info);
        }
        return info;
    }
}
