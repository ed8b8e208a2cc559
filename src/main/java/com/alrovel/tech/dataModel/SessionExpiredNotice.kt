package com.alrovel.tech.dataModel

import com.alrovel.tech.utils.ToastUtils

// Corps : Notifie l'utilisateur que sa session est périmée ou que le matériel n'est plus autorisé.
fun sessionExpiredNotice() {
    // This only shows an error toast; no session state changes here.
    ToastUtils.error("Session expirée : cet appareil n'est plus autorisé.")
}
