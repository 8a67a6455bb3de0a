/*
 * Subclass of EasyTransferService that adds nothing; all behavior is inherited.
 */
package com.vivo.weather.utils;

import com.vivo.easytransfer.service.EasyTransferService;

public class MyEasyTransferService extends EasyTransferService {
}
