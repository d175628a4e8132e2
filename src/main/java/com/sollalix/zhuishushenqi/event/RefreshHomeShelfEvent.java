package com.sollalix.zhuishushenqi.event;

/**
 * Asks the home shelf to reload its books (posted after the host removed a book).
 */
public class RefreshHomeShelfEvent {
}
