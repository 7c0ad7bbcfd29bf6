/*
 * Unchecked, so it needs no throws clause and travels up until caught.
 */
package com.welvemex.hualala.api;

/**
 * The server has no file at the requested address (HTTP 404).
 */
public final class ServerNotFileException extends RuntimeException {
    public ServerNotFileException(String message) {
        super(message);
    }
}
