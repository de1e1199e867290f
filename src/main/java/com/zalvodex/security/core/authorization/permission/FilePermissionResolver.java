package com.zalvodex.security.core.authorization.permission;

public class FilePermissionResolver {
}
