/*
 * Dispatches calls by name through reflection: ScriptCall lowercases the name, splits the argument
 * string and invokes the public method that takes one String[], returning its string or an empty
 * string when lookup or invocation fails. connect_hunter and hunter_send share one static
 * WebSocket.
 */
package com.netease.mother;

import android.util.Log;

import java.lang.reflect.Method;
import java.net.URI;

/*
本类的所有方法都是js通过jsb直接调用的
方法名全小写
参数类型为字符串
返回值也保持为字符串类型
 */
public class Efunction {
    private static Efunction instance = new Efunction();
    private static CakeMania cake_mania;
    private static CakeWebSocket cake_ws = null;
    public static void setContext(CakeMania cm) {
        cake_mania = cm;
    }
    public static String ScriptCall(String funcName,String funcParams) {
        String result = "";
        String methodName =  funcName.toLowerCase();//统一转成小写来匹配方法名
        String[] params = ParseArgs(funcParams);
        Log.d("Efunction", "ScriptCall ok:" + methodName + ":"+funcParams+" \nparam_len:"+params.length);
        try {
            // Only public methods whose single parameter is String[] match, so a wrong name or
            // signature is caught and gives "".
            Method method = instance.getClass().getMethod(methodName, params.getClass());

            // The array is wrapped so it reaches the method as one argument instead of being
            // spread as varargs.
            result = (String) method.invoke(instance, new Object[]{params});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String[] ParseArgs(String funcParams) {
        // Input without the separator gives a one-element array, and an empty string gives [""],
        // so params[0] always exists.
        String splitChar = "\b\n\b";
        return funcParams.split(splitChar);
    }

    public String test(String[] params) {
        Log.d("Efunction", "test");
        return "test return";
    }
    //连接服务器
    //返回值：0或1  0成功/1为失败
    //参数：url
    public String connect_hunter(String[] params) {
        String result = "1";
        try {
            // An earlier socket is closed before it is replaced.
            if (cake_ws != null)
                cake_ws.close();
            cake_ws = new CakeWebSocket(new URI(params[0]));
            cake_ws.connect();
            // connect() starts the handshake in the background, so "0" means the attempt started,
            // not that the link is open.
            result = "0";
        }catch (Exception e) {
            ;
        }
        return result;
    }
    //发送数据
    //返回值：0、1或2  0成功/1为失败/2连接未创建
    //参数：data
    public String hunter_send(String[] params) {
        String result = "1";
        if(cake_ws !=null ) {
            try {
                // Sending before the handshake completes throws, which yields "1".
                cake_ws.send(params[0]);
                result = "0";
            }catch (Exception e){
                ;
            }
        }else {
            result = "2";//连接未创建
        }
        return result;
    }
}
