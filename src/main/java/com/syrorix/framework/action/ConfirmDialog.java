/*
 * Carries a name plus two no-argument callbacks, one for accepting and one for rejecting; the
 * constructor rejects a null for any of the three. There is no equals override, so two instances
 * are equal only when they are the same object. The receiver decides which callback to invoke.
 */
package com.syrorix.framework.action;

/**
 * 【[Action]】確認ダイアログを表示する。
 *
 * 通知内容：
 * [name] 対象
 * [accept] 承認時に実行する対象
 * [reject] 拒否時に実行する対象
 */
public final class ConfirmDialog
{
    public ConfirmDialog(String name, kotlin.jvm.functions.Function0<kotlin.Unit> accept, kotlin.jvm.functions.Function0<kotlin.Unit> reject)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(accept, "accept");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(reject, "reject");

        this.name = name;
        this.accept = accept;
        this.reject = reject;
    }

    public final kotlin.jvm.functions.Function0<kotlin.Unit> getAccept()
    {
        return accept;
    }

    public final String getName()
    {
        return name;
    }

    public final kotlin.jvm.functions.Function0<kotlin.Unit> getReject()
    {
        return reject;
    }

    private final String name;
    private final kotlin.jvm.functions.Function0<kotlin.Unit> accept;
    private final kotlin.jvm.functions.Function0<kotlin.Unit> reject;
}
