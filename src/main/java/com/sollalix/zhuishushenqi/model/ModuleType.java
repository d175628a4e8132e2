/*
 * Each constant carries a string that getName returns, so GAME_GROUP gives "gameGroup" while
 * name() gives "GAME_GROUP".
 */
package com.sollalix.zhuishushenqi.model;

public enum ModuleType {
    GAME_GROUP("gameGroup"), ACTIVITY("activity"), UNKNOWN(""), AOYOU("aoyou"), LOCAL("local"),WEB("web")
    ;

    private final String name;

    ModuleType(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
