/*
 * Error callback for the exception-tags screen: it hides that activity's loading indicator and
 * then lets the inherited ErrorConsumer.handleError process the Throwable.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

/**
 * 错误消费者
 */
public class ExceptionTagsErrorConsumer extends ErrorConsumer {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsErrorConsumer(ExceptionTagsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        Throwable e = (Throwable) o;
        activity.dismissLoading();
        super.handleError(e);
}

};
