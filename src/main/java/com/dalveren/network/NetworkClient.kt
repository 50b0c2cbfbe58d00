package com.dalveren.network

import com.dalveren.shopeenetwork.common.tcp.TcpClient

/**
 * The network the app's setup callback receives: its TCP client (core), to which the app adds its
 * request and push interceptors.
 */
class NetworkClient(@JvmField val core: TcpClient)
