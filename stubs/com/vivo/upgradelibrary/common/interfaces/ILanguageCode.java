package com.vivo.upgradelibrary.common.interfaces;

/** Stand-in for the self-upgrade SDK's language hook: the language code of the upgrade texts. */
public interface ILanguageCode {
    String getLanguageCode();
}
