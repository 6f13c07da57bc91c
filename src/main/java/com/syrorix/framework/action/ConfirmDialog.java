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
    /**
     * There is no equals or hashCode override, so two instances with the same name and callbacks
     * are still distinct.
     */
    public ConfirmDialog(String name, d.g.a.a_2<d.s> accept, d.g.a.a_2<d.s> reject)
    {
        d.g.b.j.b(name, "name");
        d.g.b.j.b(accept, "accept");
        d.g.b.j.b(reject, "reject");

        this.name = name;
        this.accept = accept;
        this.reject = reject;
    }

    public final d.g.a.a_2<d.s> getAccept()
    {
        return accept;
    }

    public final String getName()
    {
        return name;
    }

    public final d.g.a.a_2<d.s> getReject()
    {
        return reject;
    }

    private final String name;
    private final d.g.a.a_2<d.s> accept;
    private final d.g.a.a_2<d.s> reject;
}
