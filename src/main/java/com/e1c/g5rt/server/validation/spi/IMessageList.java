/*
 * Localized failure messages for the validators in this package. Each @RuString holds the Russian
 * text, with numbered placeholders that follow the method's parameters in order.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;
import com.google.common.net.HostAndPort;

@Localizable
interface IMessageList
{
    /**
     * Messages is the shared instance the validators call, created by LocalizableFactory for this
     * interface.
     */
    IMessageList Messages = LocalizableFactory.create(IMessageList.class);

    // Network validation messages
    @RuString("Значение \"{0}\" не является допустимым адресом для точки подключения.")
    String invalidAddress(HostAndPort address);

    @RuString(
        "Значение сетевого порта должно быть в пределах от {0} до {1} включительно, текущее значение {2}.")
    String invalidPort(int minPort, int maxPort, Integer actualPort);

    @RuString("Значение \"{0}\" не является корректным URI.")
    String invalidUri(String address);

    @RuString("Значение сетевого порта должно быть в числом, текущее значение {0}.")
    String invalidPortStr(String actualPort);

    @RuString("Значение \"{0}\" не является корректным URL.")
    String invalidUrl(String address);
}
