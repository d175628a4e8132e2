/*
 * Builds a JSON payload made of records that each carry app, device, user, book, chapter, currency
 * and phone details. Callers create one MultiReadingBean per record through initPostParam, collect
 * the beans in a list, and pass that list to initUserReadActionParam. That method wraps the list
 * in a UserReadAction and serializes it with Gson. The outer object holds only the multi_reading
 * list, so the JSON has one multi_reading key whose value is an array of record objects. Gson
 * reads fields directly rather than through accessors, so field names become the JSON keys.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class UserReadAction implements Serializable{
    /**
     * Gson uses this field name as the JSON key, so renaming it changes the serialized payload.
     * With Gson's default settings a null list is left out entirely.
     */
    private List<MultiReadingBean> multi_reading;



    /**
     * The empty constructor lets an instance be created first and filled later through
     * setMulti_reading.
     */
    public UserReadAction() { }

    /**
     * Keeps the given list reference without copying it, so later changes to that list show up in
     * this object and in any JSON produced from it.
     */
    public UserReadAction(List<MultiReadingBean> multi_reading) {
        this.multi_reading = multi_reading;
    }

    public List<MultiReadingBean> getMulti_reading() {
        return multi_reading;
    }

    public void setMulti_reading(List<MultiReadingBean> multi_reading) {
        this.multi_reading = multi_reading;
    }

    /**
     * Passes its arguments straight to the full MultiReadingBean constructor in the same order,
     * adding no defaults or checks, so any null String or zero int is stored as given. Many
     * neighbouring parameters share a type; for example, book_id and book_name are both String.
     * Swapping two such arguments still compiles and silently puts the values under the wrong JSON
     * keys. Note that is_free sits between v_currency3 and log_time here and in the constructor.
     */
    public static MultiReadingBean initPostParam(int product_line,
                                                 String app_market,
                                                 String client_version,
                                                 String client_ip,
                                                 String user_id,
                                                 String user_name,
                                                 String device_imei,
                                                 String device_mac,
                                                 String platform,
                                                 String book_id,
                                                 String book_name,
                                                 String chapter_id,
                                                 String chapter_name,
                                                 int v_currency1,
                                                 int v_currency2,
                                                 int v_currency3,
                                                 int is_free,
                                                 String log_time,
                                                 int data_source,
                                                 String phone_model,
                                                 String phone_resolution,
                                                 String os_version,
                                                 int custom_param1,
                                                 int custom_param2){
        return new MultiReadingBean(product_line,
                app_market,
                client_version,
                client_ip,
                user_id,
                user_name,
                device_imei,
                device_mac,
                platform,
                book_id,
                book_name,
                chapter_id,
                chapter_name,
                v_currency1,
                v_currency2,
                v_currency3,
                is_free,
                log_time,
                data_source,
                phone_model,
                phone_resolution,
                os_version,
                custom_param1,
                custom_param2);
    }

    /**
     * Creates a new Gson on each call and serializes a fresh wrapper around the list, giving
     * output shaped like {"multi_reading":[{...},{...}]}. An empty list gives
     * {"multi_reading":[]}, and a null list gives {} because Gson skips null fields by default.
     * Null String fields inside each bean are likewise omitted rather than written as null.
     */
    public static String initUserReadActionParam(List<MultiReadingBean> list){
        return new Gson().toJson(new UserReadAction(list));
    }


    /**
     * Being static nested, this class can be created and serialized without an outer
     * UserReadAction instance. Every field is an int or a String, so both Java serialization and
     * Gson handle it with no extra setup.
     */
    public static class MultiReadingBean implements Serializable{
        private int product_line;
        private String app_market;
        private String client_version;
        private String client_ip;
        private String user_id;
        private String user_name;
        private String device_imei;
        private String device_mac;
        private String platform;
        private String book_id;
        private String book_name;
        private String chapter_id;
        private String chapter_name;
        /**
         * The three currency amounts are plain ints with no range check, so negative or zero
         * values pass through unchanged.
         */
        private int v_currency1;
        private int v_currency2;
        private int v_currency3;
        /**
         * log_time is kept as a String, so the caller decides its format; nothing here parses or
         * checks it.
         */
        private String log_time;
        private int data_source;
        private int is_free;//是否免费

        /**
         * Assigns each argument to the field of the same name without validating or trimming it.
         * The parameter order differs from the field declaration order (is_free comes before
         * log_time here), so callers must follow this signature, not the field layout.
         */
        public MultiReadingBean(int product_line,  String app_market,
                            String client_version, String client_ip,
                            String user_id,  String user_name,
                            String device_imei,  String device_mac,
                            String platform,  String book_id,
                            String book_name,  String chapter_id,
                            String chapter_name, int v_currency1,
                            int v_currency2, int v_currency3,
                                int is_free,
                            String log_time, int data_source,
                            String phone_model,  String phone_resolution,
                            String os_version, int custom_param1, int custom_param2) {
            this.product_line = product_line;
            this.app_market = app_market;
            this.client_version = client_version;
            this.client_ip = client_ip;
            this.user_id = user_id;
            this.user_name = user_name;
            this.device_imei = device_imei;
            this.device_mac = device_mac;
            this.platform = platform;
            this.book_id = book_id;
            this.book_name = book_name;
            this.chapter_id = chapter_id;
            this.chapter_name = chapter_name;
            this.v_currency1 = v_currency1;
            this.v_currency2 = v_currency2;
            this.v_currency3 = v_currency3;
            this.log_time = log_time;
            this.data_source = data_source;
            this.is_free = is_free;
            this.phone_model = phone_model;
            this.phone_resolution = phone_resolution;
            this.os_version = os_version;
            this.custom_param1 = custom_param1;
            this.custom_param2 = custom_param2;
        }

        /**
         * The no-argument form leaves the ints at 0 and the Strings null, so a record can be built
         * up through setters.
         */
        public MultiReadingBean() {
        }

        public String getPhone_model() {
            return phone_model;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public String getPhone_resolution() {
            return phone_resolution;
        }

        public void setPhone_resolution(String phone_resolution) {
            this.phone_resolution = phone_resolution;
        }

        public String getOs_version() {
            return os_version;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        /**
         * These fields are declared after some accessors but are still ordinary instance fields
         * that Gson serializes. custom_param1 and custom_param2 have no getter or setter, so only
         * the full constructor sets them. Gson still writes them because it reads fields, not
         * accessors.
         */
        private String phone_model;
        private String phone_resolution;
        private String os_version;
        private int custom_param1;
        private int custom_param2;

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public String getClient_ip() {
            return client_ip;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }

        public int getProduct_line() {
            return product_line;
        }

        public void setProduct_line(int product_line) {
            this.product_line = product_line;
        }

        public String getApp_market() {
            return app_market;
        }

        public void setApp_market(String app_market) {
            this.app_market = app_market;
        }

        public String getClient_version() {
            return client_version;
        }

        public void setClient_version(String client_version) {
            this.client_version = client_version;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getDevice_imei() {
            return device_imei;
        }

        public void setDevice_imei(String device_imei) {
            this.device_imei = device_imei;
        }

        public String getDevice_mac() {
            return device_mac;
        }

        public void setDevice_mac(String device_mac) {
            this.device_mac = device_mac;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public int getV_currency1() {
            return v_currency1;
        }

        public void setV_currency1(int v_currency1) {
            this.v_currency1 = v_currency1;
        }

        public int getV_currency2() {
            return v_currency2;
        }

        public void setV_currency2(int v_currency2) {
            this.v_currency2 = v_currency2;
        }

        public int getV_currency3() {
            return v_currency3;
        }

        public void setV_currency3(int v_currency3) {
            this.v_currency3 = v_currency3;
        }

        public String getLog_time() {
            return log_time;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public int getData_source() {
            return data_source;
        }

        public void setData_source(int data_source) {
            this.data_source = data_source;
        }
    }
}
