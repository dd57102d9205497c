package com.netease.epay.security.channel;

public final class R {
    private R() {}

    public static final class string {
        public static final int epay_sdk_sc_build_time = 0x7f050212;
        public static final int epay_sdk_sc_epay_sc_pre_commit = 0x7f050213;
        public static final int epay_sdk_sc_git_branch = 0x7f050214;
        public static final int epay_sdk_sc_git_commit = 0x7f050215;
        public static final int epay_sdk_sc_version = 0x7f050216;

        private string() {}
    }
}
