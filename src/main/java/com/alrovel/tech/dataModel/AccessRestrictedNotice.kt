package com.alrovel.tech.dataModel

import com.alrovel.tech.utils.ToastUtils

// Corps : Informe l'utilisateur qu'il n'est pas autorisé à accéder à une section spécifique.
fun accessRestrictedNotice() {
    // This only shows an error toast; it does not block access itself.
    ToastUtils.error("Accès restreint, contactez l’administration !")
}
