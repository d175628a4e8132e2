/*
 * A class with no members; an instance tells a receiver something through its type alone.
 */
package com.sollalix.zhuishushenqi.event;

public class AccountUpdatedEvent
{
}
