package com.github.gzuliyujiang.oaid;

/**
 * Replacement for the device-id library's callback (a library that no registry here serves).
 */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
