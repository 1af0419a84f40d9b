/*
 * A final class with no members, so it provides no constants or behaviour.
 */
package com.garmevex.huaxibeautiful;

public final class NewsDetailConstants {
}
