/*
 * A mutable settings object shared across the process. getInstance creates the one instance lazily
 * under a class lock. Each setter returns this, so calls can be chained. Fields keep Java defaults
 * (false, 0, null) until they are set.
 */
package app.util;

public class AppConfig
{
    public boolean enabled;
    public int count;
    public String title;
    public String message;

    public static AppConfig instance;

    public static AppConfig getInstance()
    {
        if(instance == null)
        {
            synchronized(AppConfig.class)
            {
                if(instance == null)
                {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public AppConfig setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }


    public AppConfig setCount(final int count)
    {
        this.count = count;
        return this;
    }

    public String getMessage()
    {
        return message;
    }

    public AppConfig setMessage(final String message)
    {
        this.message = message;
        return this;
    }

    public AppConfig setTitle(final String title)
    {
        this.title = title;
        return this;
    }

}
