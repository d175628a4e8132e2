/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.sollalix.zhuishushenqi.event;

public class UserGenderChangedEvent {
    public UserGenderChangedEvent() {
    }
}
