package com.dalveren.app.network.processors.response;

import android.util.Pair;

import com.dalveren.app.network.processors.BaseProcessor;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives the replies of the extended requests (command 255): the first byte is the command type,
 * the second the request's type code, the rest the reply's message. Each reply goes to the
 * extended processor registered for its type code and command type.
 */
public class ResponseProcessor extends BaseProcessor {
    public static final int CMD_EXTENDED = 255;

    private final Map<Integer, com.dalveren.app.network.processors.extended.ResponseProcessor> processors =
            new ConcurrentHashMap<>();

    private static int key(int commandType, int typeCode) {
        return (commandType << 8) | typeCode;
    }

    public void register(com.dalveren.app.network.processors.extended.ResponseProcessor processor) {
        processors.put(key(processor.getPriority(), processor.getCommandId()), processor);
    }

    @Override
    public int cmdId() {
        return CMD_EXTENDED;
    }

    @Override
    public void onPacket(byte[] data, int length) throws IOException {
        if (length < 2) {
            AppLogger.warn("Extended reply of %d bytes has no header", length);
            return;
        }
        int commandType = data[0] & 0xff;
        int typeCode = data[1] & 0xff;
        com.dalveren.app.network.processors.extended.ResponseProcessor processor =
                processors.get(key(commandType, typeCode));
        if (processor == null) {
            AppLogger.warn("No processor for extended reply %d/%d", commandType, typeCode);
            return;
        }
        Pair<String, ? extends Message> reply = processor.parseResponse(Arrays.copyOfRange(data, 2, length));
        processor.handleResponse(reply.first, reply.second);
    }
}
