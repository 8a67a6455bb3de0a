package com.vivo.nuwaengine.update;

/**
 * Stand-in for the card engine (nuwaengine) SDK, which is not rebuilt: applies new content or a
 * style string to a resolved card. The stand-in keeps the last string applied.
 */
public class AppletUpdateHelper {
    public String content;

    public void applyUpdateForCard(String content) {
        this.content = content;
    }
}
