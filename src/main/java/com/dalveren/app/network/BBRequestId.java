/*
 * Identifies a request by a single long, either random from a UUID or parsed from the decimal text
 * that asString produces; equality and hashing use only that long.
 */
package com.dalveren.app.network;

import java.util.UUID;

public class BBRequestId {
    public long rawValue;

    public BBRequestId()
    {
        // XOR folds the UUID's two 64-bit halves into one long, which is then negated if below
        // zero.
        UUID uuid = UUID.randomUUID();
        rawValue = uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits();
        if (rawValue < 0L) {
            rawValue = -rawValue;
        }
    }

    public BBRequestId(String s)
    {
        rawValue = Long.parseLong(s);
    }

    public String asString()
    {
        return Long.valueOf(rawValue).toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BBRequestId)) {
            return false;
        }
        BBRequestId requestid = (BBRequestId) obj;
        return rawValue == requestid.rawValue;
    }

    @Override
    public int hashCode()
    {
        // Example: rawValue 2147483652 gives 2147483652 % 2147483647 = 5.
        return (int)(rawValue % 0x7fffffffL);
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("BBRequestId{m_rawValue=").append(rawValue).append(", longvalue=").append(rawValue).append('}').toString();
    }

}
