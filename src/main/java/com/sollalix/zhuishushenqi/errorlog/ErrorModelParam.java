/*
 * Holds a request envelope of two integer codes, a machine identifier and a data string, exposed
 * through plain getters and setters.
 */
package com.sollalix.zhuishushenqi.errorlog;

public class ErrorModelParam {
    private int project;
    private int system;
    private String machineid;
    private String data;

    public ErrorModelParam() {
    }

    /**
     * Stores all four arguments as given, with no checks; each can be replaced later through its
     * setter.
     */
    public ErrorModelParam(int project, int system, String machineid, String data) {
        this.project = project;
        this.system = system;
        this.machineid = machineid;
        this.data = data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getProject() {
        return this.project;
    }

    public int getSystem() {
        return this.system;
    }

    public String getMachineid() {
        return this.machineid;
    }

    public String getData() {
        return this.data;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setMachineid(String machineid) {
        this.machineid = machineid;
    }
}
