// Stand-in for the Alibaba account SDK (com.ali.auth.third), which no registry serves: a signed-in session.
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
}
