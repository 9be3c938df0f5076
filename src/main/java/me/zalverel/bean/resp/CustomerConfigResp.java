/*
 * Wraps a configuration response: a status string, a message and a DataBean holding every
 * configuration value as a String. Rates, limits and the selection maximum are not parsed here, so
 * each caller converts the ones it uses. The sample shows several empty values, so a caller that
 * parses a value has to handle empty text. The class itself only stores what it is given and
 * returns it unchanged.
 */
package me.zalverel.bean.resp;

public class CustomerConfigResp extends BaseResp {


    /**
     * status : ok
     * msg : ok
     * data : {"exchange_process":"","integral_name":"","integral_rate":"1000","carps_coin_name":"示例币1","carps_coin_rate":"1000","combi_max_selectable":"10","mqtt_dns":"203.0.113.10:1883","web_hostname":"","protocol_coco":"http://protocol.example:8099/h5/protocol/37/index.html","protocol_license":"http://protocol.example:8099/h5/protocol/37/index.html","protocol_privacyagree":"http://protocol.example:8099/h5/protocol/37/index.html","protocol_releasenotes":"http://protocol.example:8099/h5/protocol/37/index.html","single_betting_limit":"0"}
     */

    private String status;
    private String msg;
    /**
     * Null if the response carried no data object, so check it before reading any nested value.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds a flat set of thirteen configuration entries, all of them Strings, each with one
     * getter and one setter. No accessor converts a value or supplies a default, so an absent
     * entry reads as null.
     */
    public static class DataBean {
        /**
         * exchange_process :
         * integral_name :
         * integral_rate : 1000
         * carps_coin_name :
         * carps_coin_rate : 1000
         * combi_max_selectable : 10
         * mqtt_dns : 203.0.113.10:1883
         * web_hostname :
         * protocol_coco : http://protocol.example:8099/h5/protocol/37/index.html
         * protocol_license : http://protocol.example:8099/h5/protocol/37/index.html
         * protocol_privacyagree : http://protocol.example:8099/h5/protocol/37/index.html
         * protocol_releasenotes : http://protocol.example:8099/h5/protocol/37/index.html
         * single_betting_limit : 0
         */

        private String exchange_process;
        private String integral_name;
        /**
         * Holds a rate as text, "1000" in the sample. Integer.parseInt("1000") gives 1000, but an
         * empty or non-numeric value makes parseInt throw NumberFormatException, so guard the
         * call.
         */
        private String integral_rate;
        private String carps_coin_name;
        private String carps_coin_rate;
        /**
         * Holds an upper bound as text, "10" in the sample. Parse it before comparing, because
         * string order puts "9" after "10": "9".compareTo("10") is positive.
         */
        private String combi_max_selectable;
        /**
         * Holds host and port in one string joined by a colon, as the sample shows. Splitting on
         * ':' gives the host first and the port second; the port still needs parsing before it can
         * be used as a number.
         */
        private String mqtt_dns;
        private String web_hostname;
        /**
         * Each of the four protocol_ fields holds one address string. In the sample all four are
         * the same, so a value cannot be used to tell which field it came from.
         */
        private String protocol_coco;
        private String protocol_license;
        private String protocol_privacyagree;
        private String protocol_releasenotes;
        /**
         * Holds "0" in the sample. The class gives zero no meaning of its own, so whatever rule
         * applies to that value is up to the caller.
         */
        private String single_betting_limit;

        public void setWeb_hostname(String web_hostname) {
            this.web_hostname = web_hostname;
        }

        public String getWeb_hostname() {
            return web_hostname;
        }


        public String getExchange_process() {
            return exchange_process;
        }

        public void setExchange_process(String exchange_process) {
            this.exchange_process = exchange_process;
        }

        public String getIntegral_name() {
            return integral_name;
        }

        public void setIntegral_name(String integral_name) {
            this.integral_name = integral_name;
        }

        public String getIntegral_rate() {
            return integral_rate;
        }

        public void setIntegral_rate(String integral_rate) {
            this.integral_rate = integral_rate;
        }

        public String getCarps_coin_name() {
            return carps_coin_name;
        }

        public void setCarps_coin_name(String carps_coin_name) {
            this.carps_coin_name = carps_coin_name;
        }

        public String getCarps_coin_rate() {
            return carps_coin_rate;
        }

        public void setCarps_coin_rate(String carps_coin_rate) {
            this.carps_coin_rate = carps_coin_rate;
        }

        public String getCombi_max_selectable() {
            return combi_max_selectable;
        }

        public void setCombi_max_selectable(String combi_max_selectable) {
            this.combi_max_selectable = combi_max_selectable;
        }

        public String getMqtt_dns() {
            return mqtt_dns;
        }

        public void setMqtt_dns(String mqtt_dns) {
            this.mqtt_dns = mqtt_dns;
        }


        public String getProtocol_coco() {
            return protocol_coco;
        }

        public void setProtocol_coco(String protocol_coco) {
            this.protocol_coco = protocol_coco;
        }

        public String getProtocol_license() {
            return protocol_license;
        }

        public void setProtocol_license(String protocol_license) {
            this.protocol_license = protocol_license;
        }

        public String getProtocol_privacyagree() {
            return protocol_privacyagree;
        }

        public void setProtocol_privacyagree(String protocol_privacyagree) {
            this.protocol_privacyagree = protocol_privacyagree;
        }

        public String getProtocol_releasenotes() {
            return protocol_releasenotes;
        }

        public void setProtocol_releasenotes(String protocol_releasenotes) {
            this.protocol_releasenotes = protocol_releasenotes;
        }

        public String getSingle_betting_limit() {
            return single_betting_limit;
        }

        public void setSingle_betting_limit(String single_betting_limit) {
            this.single_betting_limit = single_betting_limit;
        }
    }
}
