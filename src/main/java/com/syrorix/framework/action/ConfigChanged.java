/*
 * Wraps an Android Configuration for listeners; unlike most actions here, the constructor accepts
 * null.
 */
package com.syrorix.framework.action;

import android.content.res.Configuration;

public final class ConfigChanged
{
    private final Configuration configuration;

    public ConfigChanged(Configuration configuration)
    {
        this.configuration = configuration;
    }

    public final Configuration getConfiguration()
    {
        return configuration;
    }
}
