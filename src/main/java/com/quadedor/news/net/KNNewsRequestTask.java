/*
 * Abstract Runnable base with no members; subclasses supply run.
 */
package com.quadedor.news.net;

public abstract class KNNewsRequestTask implements Runnable {
}
