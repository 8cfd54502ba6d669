/*
 * Error callback that casts the received object to Throwable and hands it to the shared
 * ErrorConsumer.handleError without touching any screen.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

/**
 * 错误消费者
 */
public class ExceptionTagsDefaultErrorConsumer extends ErrorConsumer {
    public ExceptionTagsDefaultErrorConsumer(ExceptionTagsActivity activity) {
    }

    @Override
    public void accept(Object o)throws Exception
{
        Throwable throwable = (Throwable) o;

        super.handleError(throwable);
}

};
