/*
 * Formats and rounds numbers for display. BigDecimal gives exact decimal addition and half-up
 * rounding, DecimalFormat gives fixed-decimal and thousands-grouped text, and further helpers
 * produce compact amounts with 万 or 千万 suffixes, mask phone numbers and trim trailing zeros. The
 * compact formatters share toMoney, which cuts to two decimals by flooring instead of rounding, so
 * the suffixed figures never round up. Every method is static and keeps no state.
 */
package com.dalmenex.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 项目描述:数字处理工具类
 */

public class NumberUtils {
    /**
     * Both strings are parsed as exact decimals, so "0.1" plus "0.2" at scale 1 gives "0.3"; text
     * that BigDecimal cannot parse throws NumberFormatException. A scale of 0 is accepted and
     * rounds half up to a whole number, e.g. "1.25" + "1.25" gives "3".
     */
    public static String add(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Text that does not parse yields 0.0 instead of an exception.
     */
    public static Double getDoubleValue(String strValue) {
        Double value = 0.00;
        try {
            value = Double.parseDouble(strValue);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * 功能描述：double数值保留小数点
     *
     * @param n 小数
     * @return 结果数值
     */
    public static String getNumDecimal(double n, int num) {
        // The pattern gets num zeros after the point: num 2 gives "#0.00", so 3.14159 formats as
        // "3.14". A num of 0 or less gives "#0" and no decimal part. DecimalFormat rounds
        // half-even by default, so 2.5 with num 0 gives "2".
        String pattern = "#0";
        if (num > 0) {
            pattern += ".";
        }
        for (int i = 0; i < num; i++) {
            pattern += "0";
        }
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(n);
    }

    /***
     * 整数直接返回，否则保留num位小数
     */
    public static String getNumDecimal(String value,int num) {
        // Throws on text Double cannot parse. A whole value comes back without decimals, e.g. "3.0"
        // gives "3". The whole-number test is done at double precision.
        double doubleValue=Double.parseDouble(value);
        long longValue=(long)doubleValue;
        if(longValue==doubleValue){
            return longValue+"";
        }else{
            return getNumDecimal(getDoubleValue(value),num);
        }
    }

    /**
     * True when the fractional part is under 1e-10, e.g. 3.0 or 3.00000000000001. A value just
     * below a whole number, such as 2.9999999999, gives false because its fraction is close to 1.
     */
    public static boolean isIntegerForDouble(double value) {
        double eps = 1e-10;
        return value - Math.floor(value) < eps;
    }

    /***
     * 获取保留小数位数
     */
    public static int parseNumber(double value){
        // Counts the characters after the point in Double's text form: 1.25 gives 2, and a whole
        // 3.0 gives 1 because its text is "3.0".
        String parts[] = (value + "").split("\\.");
        return parts[1].length();
    }

    /**
     * 四舍五入的另一种方法
     * @param num 需要四舍五入的数字
     * @param n   精确到小数点后几位
     */
    public static double round_half_up(double num, int n) {
        // Values that already have n decimals or fewer are returned untouched, e.g. 2.5 with n 2.
        // Otherwise they are rounded, so 2.345 with n 2 becomes 2.35.
        int decimals = parseNumber(num);
        if (decimals <= n) {
            return num;
        }
        //获取一个BigDecimal (from the decimal text, so 1.005 stays 1.005 and not the binary 1.00499…)
        BigDecimal decimal = BigDecimal.valueOf(num);
        BigDecimal rounded = decimal.setScale(n, BigDecimal.ROUND_HALF_UP);
        return rounded.doubleValue();
    }

    /**
     * @param amount  double || string
     * @param decimal 小数位 true == 2
     */
    public static String thousands(Object amount, boolean decimal) {
        // Any failure, such as null or unparsable text, prints the stack trace and returns "".
        // With decimal true, 1234567.891 gives "1,234,567.89"; both patterns round half-even,
        // DecimalFormat's default. Numbers other than Double, and strings, go through toString and
        // Double.parseDouble.
        String result = "";
        try {
            DecimalFormat format;
            if (decimal)
                format = new DecimalFormat(",###,##0.00");
            else
                format = new DecimalFormat("#,###,###");
            if (amount instanceof Double)
                result = format.format(amount);
            else
                result = format.format(Double.parseDouble(amount.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toMoney(double money) {
        DecimalFormat format = new DecimalFormat("0.00");
        // FLOOR truncates toward negative infinity, so 1.239 gives "1.23" and -1.231 gives
        // "-1.24".
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(money);
    }

    /**
     * 格式化如 99.67万 1.25千万
     */
    public static String wanJf(double jf) {
        // Worked examples: 12,345,678 divides by 10,000,000 to 1.2345678, toMoney cuts it to
        // "1.23", and the result is "1.23千万". Likewise 996,700 becomes "99.67万". Anything under
        // 10,000, negatives included, is plain toMoney output, e.g. "500.00".
        String result = "";
        if (jf >= 10000000) {
            String moneyStr = toMoney(jf / (10000000));
            String money[] = moneyStr.split("\\.");
            result = money[0] + "." + money[1] + "千万";
        } else if (jf >= 10000 && jf < 10000000) {
            String moneyStr = toMoney(jf / (10000));
            String money[] = moneyStr.split("\\.");
            result = money[0] + "." + money[1] + "万";
        } else {
            result = NumberUtils.toMoney(jf);
        }
        return result;
    }

    /**
     * 格式化如 99.67万 1.25千万
     */
    public static String wanJf(long jf) {
        // Same bands as the double version. The divisions use double literals, so a long such as
        // 15,000 gives 1.5 and "1.50万" rather than an integer quotient. Values under 10,000 still
        // get two decimals, e.g. 500 gives "500.00".
        String result = "";
        if (jf < 10000000) {
            if (jf < 10000 || jf >= 10000000){
                result = "" + NumberUtils.toMoney(jf);
            }else {
                String moneyStr = toMoney(jf / 10000.0d);
                String money[] = moneyStr.split("\\.");
                result = money[0] + "." + money[1] + "万";
            }
        } else {
            String moneyStr = toMoney(jf / 10000000.0d);
            String money[] = moneyStr.split("\\.");
            result = money[0] + "." + money[1] + "千万";
        }
        return result;
    }

    /**
     * 格式化如 99.67万 1.25千万
     */
    public static String wanSeeNum(long jf) {
        // Unlike wanJf(long), counts under 10,000 come back as the bare integer, e.g. 500 gives
        // "500". Larger counts are cut rather than rounded, e.g. 19,999 gives "1.99万".
        String result = "";
        if (jf < 10000000) {
            if (jf < 10000 || jf >= 10000000){
                result = jf + "";
            }else {
                String moneyStr = toMoney(jf / 10000.0d);
                String money[] = moneyStr.split("\\.");
                result = money[0] + "." + money[1] + "万";
            }
        } else {
            String moneyStr = toMoney(jf / 10000000.0d);
            String money[] = moneyStr.split("\\.");
            result = money[0] + "." + money[1] + "千万";
        }
        return result;
    }

    /**
     * 格式化如 99.67万 1.25千万
     */
    public static String wanYuan(double jf) {
        // Same thresholds and output as wanJf(double); for example 12,345 gives "1.23万".
        String result = "";
        if (jf >= 10000000) {
            String moneyStr = toMoney(jf / 10000000.0d);
            String money[] = moneyStr.split("\\.");
            result = money[0] + "." + money[1] + "千万";
        } else if (jf >= 10000 && jf < 10000000) {
            String moneyStr = toMoney(jf / 10000.0d);
            String money[] = moneyStr.split("\\.");
            result = money[0] + "." + money[1] + "万";
        } else {
            result = NumberUtils.toMoney(jf);
        }
        return result;
    }

    /**
     * 手机号码，星号替换
     */
    public static String getStarMobile(String tel) {
        String mobileReplace = "";
        // Strings of 11 or more characters keep the first three characters and everything from
        // index 7, so "13812345678" becomes "138****5678". Shorter strings come back unchanged,
        // and null or empty gives "".
        if (!TextUtils.isEmpty(tel)) {//手机号码
            if (tel.length() >= 11) {
                mobileReplace = tel.substring(0, 3) + "****" + tel.substring(7);
            } else mobileReplace = tel;
        }
        return mobileReplace;
    }

    /**
     * 去掉小数点后多余的零
     */
    public static String getSimDoubleValue(String str) {
        // Trailing zeros are removed only while a point is present, so "12.500" becomes "12.5" and
        // "100" stays whole. A point left at the end is then dropped, so "3.000" becomes "3".
        while (str.contains(".") && str.lastIndexOf("0") == str.length() - 1) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.indexOf(".") == str.length() - 1) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
}
