package com.dranoren.mpp.permission

/**
 * Gives the current status of each functionality that needs permissions
 */
interface PermissionsManagerMPP
