/*
 * A configuration holder whose fields are all static, so the setters and getters on any instance
 * read and write the same global values. getInstance creates the instance lazily and locks on
 * AppConfig.class, the same monitor that AppConfig.getInstance uses.
 */
package app.util;

public class GlobalConfig
{
    public static boolean enabled;
    public static String channel;
    public static String apiKey;

    public static GlobalConfig instance;

    public static GlobalConfig getInstance()
    {
        if(instance == null)
        {
            synchronized(AppConfig.class)
            {
                if(instance == null)
                {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    public GlobalConfig setEnabled(final boolean enabled)
    {
        GlobalConfig.enabled = enabled;
        return this;
    }


    public GlobalConfig setChannel(final String channel)
    {
        GlobalConfig.channel = channel;
        return this;
    }

    public String getChannel()
    {
        return channel;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getApiKey()
    {
        return apiKey;
    }
}
