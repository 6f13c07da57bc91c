/*
 * Immutable value naming an owner and whether that owner is the local user. Only isMe has a
 * getter; name is seen only through equals, hashCode and toString.
 */
package com.syrorix.framework.action;

/**
 * 【[Action]】オーナーを変更する
 *
 *
 * 通知内容：
 * [name] 対象
 * [isMe] true=自身である
 */
public final class ChangeOwner
{
    public ChangeOwner(String name, boolean me)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.me = me;
    }

    public final boolean isMe()
    {
        return me;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof ChangeOwner))
                return false;
            ChangeOwner that = (ChangeOwner)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(name, that.name))
                return false;
            if (me != that.me)
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        String value = name;
        byte noFlag = 0;
        byte flag;
        int hash;
        if (value != null)
            hash = value.hashCode();
        else
            hash = 0;
        // The hash is 31 * hash(name) plus 1 when me is true, else 0, so one name yields two
        // adjacent hashes.
        hash *= 31;
        flag = noFlag;
        if (me)
            flag = 1;
        return hash + flag;
    }

    public String toString()
    {
        // The label reads isMe while the field is me, matching the getter's name.
        return (new StringBuilder()).append("ChangeOwner(name=").append(name).append(", isMe=").append(me).append(")").toString();
    }

    private final String name;
    private final boolean me;
}
