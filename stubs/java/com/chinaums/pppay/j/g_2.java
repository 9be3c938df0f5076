// Stand-in for China UMS pay's UnifyPayRequest (obfuscated j.g_2): the pay data (a) and channel (b, "01" WeChat, "02" Alipay, "03" UMS).
package com.chinaums.pppay.j;

public class g_2 {
    public String a;
    public String b;
}
