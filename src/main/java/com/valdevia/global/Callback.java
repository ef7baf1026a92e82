/*
 * Generic result contract: callback receives the result on success, and error receives the
 * exception and whether the task was cancelled. Sub-interfaces add a step that turns a raw result
 * into the result type, and a notice of a response code. Loading marks methods with a message and
 * id, and Cancellable lets callers cancel a running task and query it.
 */
package com.valdevia.global;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface Callback<ResultType>{

    /**
     * Runtime retention keeps the annotation readable by reflection on methods.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    @interface Loading {
        /**
         * 加载显示的信息
         */
        String message() default "加载中...";

        // Defaults to 0 when a method gives no id.
        int id() default 0;
    }

    /**
     * 任务执行成功回调
     */
    void callback(ResultType task);

    /**
     * 任务失败回调
     *
     * @param ex        抛出的异常
     * @param cancelled 是否已取消
     */
    void error(Throwable ex, boolean cancelled);


    /**
     * 对返回的数据进行预处理
     */
    interface PrepareCallback<RawType, ResultType> extends Callback<ResultType> {
        /**
         * Turns the raw result into ResultType, the same type callback receives.
         */
        ResultType prepare(RawType rawResult);
    }

    interface ResponseCodeCallback<ResultType> extends Callback<ResultType> {

        void onReseponseCode(int code);
    }

    /**
     * 可取消的执行
     */
    interface Cancellable {

        /**
         * 取消执行
         */
        void cancel();

        /**
         * 是否已取消执行
         */
        boolean isCancelled();
    }

}
