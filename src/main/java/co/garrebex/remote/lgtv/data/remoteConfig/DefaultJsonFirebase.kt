package co.garrebex.remote.lgtv.data.remoteConfig

// Fallback Remote Config values, keyed by parameter name.
val defaultConfigs: Map<String, Any> = mapOf(
    "product_ids" to """
{

     "subscriptions": [
  "lg.tv.plus.subscription.weekly",
  "lg.tv.plus.subscription.monthly_notrial",
  "lg.tv.plus.subscription.yearly2",
  "lg.tv.plus.subscription.yearly"
],
"iaps": [
  "lg.tv.plus.consumer.non.lifetime"
]
}
    """.trimIndent(),
    "subscription_items" to """
        [
  {
    "id": "weekly",
    "productId": "lg.tv.plus.subscription.weekly",
    "name": "subscription_item_weekly_name",
    "subName": null,
    "discount": 0,
    "dayTrial": 0,
    "trialText": null,
    "order": 0,
    "isActive": false,
    "isHighlighted": false
  },
  {
    "id": "monthly2",
    "productId": "lg.tv.plus.subscription.monthly2",
    "name": "subscription_item_monthly2_name",
    "subName": "subscription_item_monthly2_sub_name",
    "discount": 0,
    "dayTrial": 3,
    "trialText": "subscription_item_monthly2_trial_text",
    "order": 0,
    "isActive": true,
    "isHighlighted": false
  },
  {
    "id": "yearly2",
    "productId": "lg.tv.plus.subscription.yearly2",
    "name": "subscription_item_yearly2_name",
    "subName": null,
    "discount": 0,
    "dayTrial": 0,
    "trialText": null,
    "order": 0,
    "isActive": false,
    "isHighlighted": false
  },
  {
    "id": "yearly",
    "productId": "lg.tv.plus.subscription.yearly",
    "name": "subscription_item_yearly_name",
    "subName": null,
    "discount": 0,
    "dayTrial": 0,
    "trialText": null,
    "order": 0,
    "isActive": true,
    "isHighlighted": false
  },
  {
    "id": "lifetime",
    "productId": "lg.tv.plus.consumer.non.lifetime",
    "name": "subscription_item_lifetime_name",
    "subName": "subscription_item_lifetime_sub_name",
    "discount": 80,
    "dayTrial": 0,
    "trialText": null,
    "order": 0,
    "isActive": true,
    "isHighlighted": true
  }
]""".trimIndent(),
    "intro_subscription_items" to """
        [
  {
    "id": "monthly",
    "productId": "lg.tv.plus.subscription.monthly2",
    "name": "intro_subscription_item_monthly_name",
    "subName": "intro_subscription_item_monthly_sub_name",
    "discount": 0,
    "dayTrial": 0,
    "trialText": "intro_subscription_item_monthly_trial_text",
    "order": 0,
    "isActive": true,
    "isHighlighted": false
  },
  {
    "id": "yearly",
    "productId": "lg.tv.plus.subscription.yearly2",
    "name": "intro_subscription_item_yearly_name",
    "subName": "intro_subscription_item_yearly_sub_name",
    "discount": 0,
    "dayTrial": 0,
    "trialText": null,
    "order": 1,
    "isActive": false,
    "isHighlighted": false
  },
  {
    "id": "lifetime",
    "productId": "lg.tv.plus.consumer.non.lifetime",
    "name": "intro_subscription_item_lifetime_name",
    "subName": "intro_subscription_item_lifetime_sub_name",
    "discount": 80,
    "dayTrial": 0,
    "trialText": null,
    "order": 2,
    "isActive": true,
    "isHighlighted": true
  }
]""".trimIndent(),
    "adjust_tokens" to """
       {
  "ad_banner_request": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_banner_revenue": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_banner_impression": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_open_request": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_open_impression": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_open_revenue": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_interstitial_request": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_interstitial_impression": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_interstitial_revenue": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_rewarded_request": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_rewarded_impression": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_rewarded_revenue": "YOUR_ADJUST_EVENT_TOKEN",
  "ad_did_earn_reward": "YOUR_ADJUST_EVENT_TOKEN",
  "purchase_start": "YOUR_ADJUST_EVENT_TOKEN",
  "purchase_cancel": "YOUR_ADJUST_EVENT_TOKEN",
  "purchase_fail": "YOUR_ADJUST_EVENT_TOKEN",
  "purchase_success": "YOUR_ADJUST_EVENT_TOKEN",
  "restore_failed": "YOUR_ADJUST_EVENT_TOKEN",
  "restore_success": "YOUR_ADJUST_EVENT_TOKEN",
  "purchase_success_onetime": "YOUR_ADJUST_EVENT_TOKEN"
}""".trimIndent(),
    "limit_usage" to """
 {
  "limit_cast_per_session": 0,
  "limit_cast_per_day": 0,
  "limit_cast_per_month": 0,
  "limit_remote_per_session": 0,
  "limit_remote_per_day": 0,
  "limit_remote_per_month": 0
} 
    """.trimIndent(),
    "limit_show_interstitial_ads" to """
{
  "limit_show_ads_remote": 10,
  "limit_show_ads_cast": 1,
  "limit_show_ads_bottom_tab": 5
}""".trimIndent(),
    "subscription_contents" to """
{
  "subscription": "subscription_contents_subscription",
  "intro_subscription": {
    "title": "subscription_contents_intro_subscription_title",
    "description": "subscription_contents_intro_subscription_description"
  },
  "subscription_offer": "subscription_offer_contents",
  "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN"
}""".trimIndent(),
    "features_premium" to """
{
   "bottom_tab_cast": false,
   "bottom_tab_channel": false
}
        """.trimIndent(),
    "dialog_limit_usage" to """
{
   "title": "dialog_limit_usage_title",
   "background_url": "dialog_limit_usage_background_url",
   "title_text_button": "dialog_limit_usage_title_text_button",
   "description_text_button": "dialog_limit_usage_description_text_button",
   "steps_show_dialog": 2
}
    """.trimIndent(),
    "id_ads_remove_waterfal" to """
    {
  "BANNER_AD_UNIT_ID_ANDROID": "YOUR_BANNER_AD_UNIT_ID",
  "INTERSTITIAL_AD_UNIT_ID": "YOUR_INTERSTITIAL_AD_UNIT_ID",
  "AD_APP_ID_ANDROID": "YOUR_AD_APP_ID",
  "APP_OPEN_AD_UNIT_ID_ANDROID": "YOUR_APP_OPEN_AD_UNIT_ID",
  "NATIVE_AD_UNIT_ID": "YOUR_NATIVE_AD_UNIT_ID"
}
    """.trimIndent(),
    "dialog_limit_usage_items" to """
[
  {
    "id": "weekly",
    "productId": "lg.tv.plus.subscription.weekly",
    "isActive": false
  },
  {
    "id": "monthly",
    "productId": "lg.tv.plus.subscription.monthly2",
    "isActive": false
  },
  {
    "id": "yearly",
    "productId": "lg.tv.plus.subscription.yearly2",
    "isActive": false
  },
  {
    "id": "yearly",
    "productId": "lg.tv.plus.subscription.yearly",
    "isActive": false
  },
  {
    "id": "lifetime",
    "productId": "lg.tv.plus.consumer.non.lifetime",
    "isActive": true
  }
]
    """.trimIndent(),
    "multi_language" to """
{
  "en": {
    "dialog_limit_usage_title": "Want no more ads?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Watch Video Ads",
    "dialog_limit_usage_description_text_button": "to get more free use",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "TRY 3 DAYS FREE!",
    "intro_subscription_item_monthly_trial_text": "Then {price}/month, cancel anytime",
    "intro_subscription_item_yearly_name": "{price} / Year",
    "intro_subscription_item_lifetime_name": "{price} for Lifetime Premium Access",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "No Ads",
      "HD Streaming",
      "Unlock all features",
      "Zero Delay"
    ],
    "subscription_contents_intro_subscription_title": "ULTRA ALL-IN-ONE UNIVERSAL REMOTE CONTROL",
    "subscription_contents_intro_subscription_description": [
      "Easy connect and control all TV brands",
      "VDOs, photos, music cast to your TV",
      "Convenient, smart, & stable"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Week",
    "subscription_item_monthly2_name": "{price} / Month",
    "subscription_item_monthly2_sub_name": "3-days FREE trial",
    "subscription_item_monthly2_trial_text": "Try {daytrial} days for free. Then {price}/month",
    "subscription_item_monthly_name": "TRY 3 DAYS FREE!",
    "subscription_item_monthly_trial_text": "Then {price}/month, cancel anytime",
    "subscription_item_yearly2_name": "{price} / Year",
    "subscription_item_yearly_name": "{price} / Year",
    "subscription_item_lifetime_name": "{price} / Lifetime",
    "subscription_item_lifetime_sub_name": "One-Time payment"
  },
  "es": {
    "dialog_limit_usage_title": "¿Quieres dejar de ver anuncios?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Ver anuncios de video",
    "dialog_limit_usage_description_text_button": "para obtener más uso gratuito",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "¡PRUEBA GRATIS 3 DÍAS!",
    "intro_subscription_item_monthly_trial_text": "Luego {price}/mes, cancela en cualquier momento",
    "intro_subscription_item_yearly_name": "{price} / Año",
    "intro_subscription_item_lifetime_name": "{price} para acceso premium de por vida",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Sin anuncios",
      "Transmisión en HD",
      "Desbloquear todas las funciones",
      "Cero demora"
    ],
    "subscription_contents_intro_subscription_title": "CONTROL REMOTO UNIVERSAL ULTRA TODO EN UNO",
    "subscription_contents_intro_subscription_description": [
      "Conéctate fácilmente y controla todas las marcas de televisores",
      "Videos, fotos, música proyectados en tu televisor",
      "Conveniente, inteligente y estable"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Semana",
    "subscription_item_monthly2_name": "{price} / Mes",
    "subscription_item_monthly2_sub_name": "Prueba gratuita de 3 días",
    "subscription_item_monthly2_trial_text": "Prueba {daytrial} días gratis. Luego {price}/mes",
    "subscription_item_monthly_name": "¡PRUEBA GRATIS 3 DÍAS!",
    "subscription_item_monthly_trial_text": "Luego {price}/mes, cancela en cualquier momento",
    "subscription_item_yearly2_name": "{price} / Año",
    "subscription_item_yearly_name": "{price} / Año",
    "subscription_item_lifetime_name": "{price} / Por vida",
    "subscription_item_lifetime_sub_name": "Pago único"
  },
  "pt": {
    "dialog_limit_usage_title": "Não quer mais anúncios?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Assista a vídeos publicitários",
    "dialog_limit_usage_description_text_button": "para obter mais uso gratuito",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "EXPERIMENTE 3 DIAS GRÁTIS!",
    "intro_subscription_item_monthly_trial_text": "Depois {price}/mês, cancele a qualquer momento",
    "intro_subscription_item_yearly_name": "{price} / Ano",
    "intro_subscription_item_lifetime_name": "{price} para Acesso Premium Vitalício",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Sem anúncios",
      "Transmissão em HD",
      "Desbloqueio de todas as funções",
      "Zero atraso"
    ],
    "subscription_contents_intro_subscription_title": "CONTROLE REMOTO UNIVERSAL TUDO-EM-UM ULTRA",
    "subscription_contents_intro_subscription_description": [
      "Conecte-se facilmente e controle todas as marcas de TVs",
      "Vídeos, fotos, música transmitidos para sua TV",
      "Conveniente, inteligente e estável"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Semana",
    "subscription_item_monthly2_name": "{price} / Mês",
    "subscription_item_monthly2_sub_name": "Teste gratuito de 3 dias",
    "subscription_item_monthly2_trial_text": "Experimente {daytrial} dias gratuitos. Depois {price}/mês",
    "subscription_item_monthly_name": "EXPERIMENTE 3 DIAS GRÁTIS!",
    "subscription_item_monthly_trial_text": "Depois {price}/mês, cancele a qualquer momento",
    "subscription_item_yearly2_name": "{price} / Ano",
    "subscription_item_yearly_name": "{price} / Ano",
    "subscription_item_lifetime_name": "{price} / Vitalício",
    "subscription_item_lifetime_sub_name": "Pagamento único"
  },
  "tr": {
    "dialog_limit_usage_title": "Daha fazla reklam istemiyor musun?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Video Reklamlarını İzle",
    "dialog_limit_usage_description_text_button": "daha fazla ücretsiz kullanım için",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "3 GÜN ÜCRETSİZ DENE!",
    "intro_subscription_item_monthly_trial_text": "Sonra {price}/ay, istediğiniz zaman iptal edin",
    "intro_subscription_item_yearly_name": "{price} / Yıl",
    "intro_subscription_item_lifetime_name": "{price} Hayat Boyu Premium Erişim İçin",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Reklamsız",
      "HD Akış",
      "Tüm Özellikleri Kilitle",
      "Sıfır Gecikme"
    ],
    "subscription_contents_intro_subscription_title": "ULTRA HEP BİR ARADA EVRENSEL UZAKTAN KUMANDA",
    "subscription_contents_intro_subscription_description": [
      "Tüm TV markalarını kolayca bağlayın ve kontrol edin",
      "TV'nize VDO'lar, fotoğraflar, müzik aktarın",
      "Rahat, akıllı ve stabil"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Hafta",
    "subscription_item_monthly2_name": "{price} / Ay",
    "subscription_item_monthly2_sub_name": "3 günlük ÜCRETSİZ deneme",
    "subscription_item_monthly2_trial_text": "{daytrial} gün ücretsiz deneyin. Sonra {price}/ay",
    "subscription_item_monthly_name": "3 GÜN ÜCRETSİZ DENE!",
    "subscription_item_monthly_trial_text": "Sonra {price}/ay, istediğiniz zaman iptal edin",
    "subscription_item_yearly2_name": "{price} / Yıl",
    "subscription_item_yearly_name": "{price} / Yıl",
    "subscription_item_lifetime_name": "{price} / Hayat Boyu",
    "subscription_item_lifetime_sub_name": "Bir Kez Ödeme"
  },
  "ko": {
    "dialog_limit_usage_title": "더 이상 광고 보고 싶지 않나요?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "동영상 광고 시청",
    "dialog_limit_usage_description_text_button": "더 많은 무료 사용을 얻으려면",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "3일 무료 체험해보세요!",
    "intro_subscription_item_monthly_trial_text": "그 후 월 {price}, 언제든지 취소 가능",
    "intro_subscription_item_yearly_name": "연간 {price}",
    "intro_subscription_item_lifetime_name": "프리미엄 액세스 평생 {price}",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "광고 없음",
      "HD 스트리밍",
      "모든 기능 잠금 해제",
      "제로 딜레이"
    ],
    "subscription_contents_intro_subscription_title": "울트라 올인원 유니버설 리모컨",
    "subscription_contents_intro_subscription_description": [
      "모든 TV 브랜드 쉽게 연결 및 제어",
      "비디오, 사진, 음악을 TV로 캐스트",
      "편리하고 스마트하며 안정적"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / 주",
    "subscription_item_monthly2_name": "{price} / 월",
    "subscription_item_monthly2_sub_name": "3일 무료 체험",
    "subscription_item_monthly2_trial_text": "{daytrial}일 무료 체험 후 {price}/월",
    "subscription_item_monthly_name": "3일 무료 체험해보세요!",
    "subscription_item_monthly_trial_text": "그 후 월 {price}, 언제든지 취소 가능",
    "subscription_item_yearly2_name": "{price} / 연간",
    "subscription_item_yearly_name": "{price} / 연간",
    "subscription_item_lifetime_name": "{price} / 평생",
    "subscription_item_lifetime_sub_name": "일시불 결제"
  },
  "ja": {
    "dialog_limit_usage_title": "もう広告を見たくありませんか？",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "動画広告を視聴",
    "dialog_limit_usage_description_text_button": "さらなる無料利用を得るために",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "3日間無料でお試しください！",
    "intro_subscription_item_monthly_trial_text": "その後、毎月{price}、いつでもキャンセル可能",
    "intro_subscription_item_yearly_name": "年間{price}",
    "intro_subscription_item_lifetime_name": "終身 プレミアムアクセス{price}",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "広告なし",
      "HD ストリーミング",
      "すべての機能を解除",
      "ゼロ遅延"
    ],
    "subscription_contents_intro_subscription_title": "ウルトラ オールインワン ユニバーサル リモート コントロール",
    "subscription_contents_intro_subscription_description": [
      "すべてのTVブランドを簡単に接続および制御",
      "ビデオ、写真、音楽をTVにキャスト",
      "便利でスマート、安定している"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / 週",
    "subscription_item_monthly2_name": "{price} / 月",
    "subscription_item_monthly2_sub_name": "3日間無料トライアル",
    "subscription_item_monthly2_trial_text": "{daytrial}日間無料トライアル後、{price}/月",
    "subscription_item_monthly_name": "3日間無料でお試しください！",
    "subscription_item_monthly_trial_text": "その後、毎月{price}、いつでもキャンセル可能",
    "subscription_item_yearly2_name": "{price} / 年",
    "subscription_item_yearly_name": "{price} / 年",
    "subscription_item_lifetime_name": "{price} / 終身",
    "subscription_item_lifetime_sub_name": "一括支払い"
  },
  "fr": {
    "dialog_limit_usage_title": "Ne veux-tu plus de publicités ?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Regarder des publicités vidéo",
    "dialog_limit_usage_description_text_button": "pour obtenir plus d'utilisation gratuite",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "ESSAIE GRATUIT DE 3 JOURS !",
    "intro_subscription_item_monthly_trial_text": "Ensuite, {price}/mois, annulez à tout moment",
    "intro_subscription_item_yearly_name": "{price} / An",
    "intro_subscription_item_lifetime_name": "{price} pour un accès premium à vie",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Pas de publicité",
      "Streaming HD",
      "Déverrouiller toutes les fonctionnalités",
      "Zéro retard"
    ],
    "subscription_contents_intro_subscription_title": "TÉLÉCOMMANDE UNIVERSELLE ULTRA TOUT-EN-UN",
    "subscription_contents_intro_subscription_description": [
      "Connectez et contrôlez facilement toutes les marques de téléviseurs",
      "Vidéos, photos, musique diffusées sur votre téléviseur",
      "Pratique, intelligent et stable"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Semaine",
    "subscription_item_monthly2_name": "{price} / Mois",
    "subscription_item_monthly2_sub_name": "Essai gratuit de 3 jours",
    "subscription_item_monthly2_trial_text": "Essayez {daytrial} jours gratuitement. Ensuite, {price}/mois",
    "subscription_item_monthly_name": "ESSAIE GRATUIT DE 3 JOURS !",
    "subscription_item_monthly_trial_text": "Ensuite, {price}/mois, annulez à tout moment",
    "subscription_item_yearly2_name": "{price} / An",
    "subscription_item_yearly_name": "{price} / An",
    "subscription_item_lifetime_name": "{price} / À vie",
    "subscription_item_lifetime_sub_name": "Paiement unique"
  },
  "it": {
    "dialog_limit_usage_title": "Vuoi eliminare gli annunci?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Guarda video pubblicitari",
    "dialog_limit_usage_description_text_button": "per ottenere un uso gratuito maggiore",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "PROVALO GRATIS PER 3 GIORNI!",
    "intro_subscription_item_monthly_trial_text": "Poi {price}/mese, annulla quando vuoi",
    "intro_subscription_item_yearly_name": "{price} / Anno",
    "intro_subscription_item_lifetime_name": "{price} per Accesso Premium a Vita",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Nessuna pubblicità",
      "Streaming HD",
      "Sblocca tutte le funzioni",
      "Zero ritardo"
    ],
    "subscription_contents_intro_subscription_title": "CONTROLLO REMOTO UNIVERSALE ULTRA TUTTO-IN-UNO",
    "subscription_contents_intro_subscription_description": [
      "Collegamento facile e controllo di tutte le marche di TV",
      "Video, foto, musica trasmesse sul tuo TV",
      "Conveniente, intelligente e stabile"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Settimana",
    "subscription_item_monthly2_name": "{price} / Mese",
    "subscription_item_monthly2_sub_name": "Prova gratuita di 3 giorni",
    "subscription_item_monthly2_trial_text": "Prova per {daytrial} giorni gratuitamente. Poi {price}/mese",
    "subscription_item_monthly_name": "PROVALO GRATIS PER 3 GIORNI!",
    "subscription_item_monthly_trial_text": "Poi {price}/mese, annulla quando vuoi",
    "subscription_item_yearly2_name": "{price} / Anno",
    "subscription_item_yearly_name": "{price} / Anno",
    "subscription_item_lifetime_name": "{price} / Vita",
    "subscription_item_lifetime_sub_name": "Pagamento unico"
  },
  "de": {
    "dialog_limit_usage_title": "Möchten Sie keine Werbung mehr sehen?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Schauen Sie sich Videoanzeigen an",
    "dialog_limit_usage_description_text_button": "um mehr kostenlose Nutzung zu erhalten",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "3 TAGE KOSTENLOS TESTEN!",
    "intro_subscription_item_monthly_trial_text": "Dann {price}/Monat, jederzeit kündbar",
    "intro_subscription_item_yearly_name": "{price} / Jahr",
    "intro_subscription_item_lifetime_name": "{price} für lebenslangen Premium-Zugang",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Keine Werbung",
      "HD-Streaming",
      "Alle Funktionen freischalten",
      "Null Verzögerung"
    ],
    "subscription_contents_intro_subscription_title": "ULTRA ALL-IN-ONE UNIVERSAL FERNBEDIENUNG",
    "subscription_contents_intro_subscription_description": [
      "Einfaches Verbinden und Steuern aller TV-Marken",
      "VDOs, Fotos, Musik auf Ihren Fernseher übertragen",
      "Bequem, intelligent und stabil"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Woche",
    "subscription_item_monthly2_name": "{price} / Monat",
    "subscription_item_monthly2_sub_name": "3-Tage kostenlos testen",
    "subscription_item_monthly2_trial_text": "Probieren Sie {daytrial} Tage lang kostenlos aus. Dann {price}/Monat",
    "subscription_item_monthly_name": "3 TAGE KOSTENLOS TESTEN!",
    "subscription_item_monthly_trial_text": "Dann {price}/Monat, jederzeit kündbar",
    "subscription_item_yearly2_name": "{price} / Jahr",
    "subscription_item_yearly_name": "{price} / Jahr",
    "subscription_item_lifetime_name": "{price} / Lebenslang",
    "subscription_item_lifetime_sub_name": "Einmalzahlung"
  },
  "pl": {
    "dialog_limit_usage_title": "Chcesz nie oglądać więcej reklam?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Oglądaj reklamy wideo",
    "dialog_limit_usage_description_text_button": "aby uzyskać więcej darmowego użytkowania",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "SPRÓBUJ ZA DARMO 3 DNI!",
    "intro_subscription_item_monthly_trial_text": "Następnie {price}/miesiąc, anuluj w dowolnym momencie",
    "intro_subscription_item_yearly_name": "{price} / Rok",
    "intro_subscription_item_lifetime_name": "{price} na całe życie z dostępem premium",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Brak reklam",
      "Transmisja w HD",
      "Odblokuj wszystkie funkcje",
      "Zero opóźnień"
    ],
    "subscription_contents_intro_subscription_title": "ULTRA WSZYSTKO-W-JEDNYM UNIWERSALNY PILOT",
    "subscription_contents_intro_subscription_description": [
      "Łatwe połączenie i kontrola wszystkich marek telewizorów",
      "Filmy wideo, zdjęcia, muzyka przesyłane na Twój telewizor",
      "Wygodny, inteligentny i stabilny"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Tydzień",
    "subscription_item_monthly2_name": "{price} / Miesiąc",
    "subscription_item_monthly2_sub_name": "3-dniowy darmowy okres próbny",
    "subscription_item_monthly2_trial_text": "Wypróbuj za darmo przez {daytrial} dni. Następnie {price}/miesiąc",
    "subscription_item_monthly_name": "SPRÓBUJ ZA DARMO 3 DNI!",
    "subscription_item_monthly_trial_text": "Następnie {price}/miesiąc, anuluj w dowolnym momencie",
    "subscription_item_yearly2_name": "{price} / Rok",
    "subscription_item_yearly_name": "{price} / Rok",
    "subscription_item_lifetime_name": "{price} / Na zawsze",
    "subscription_item_lifetime_sub_name": "Jednorazowa płatność"
  },
  "hi": {
    "dialog_limit_usage_title": "और विज्ञापन नहीं देखना चाहते हैं?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "वीडियो विज्ञापन देखें",
    "dialog_limit_usage_description_text_button": "और मुफ्त उपयोग प्राप्त करें",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "3 दिन नि: शुल्क प्रयास करें!",
    "intro_subscription_item_monthly_trial_text": "तब {price}/महीना, कभी भी रद्द करें",
    "intro_subscription_item_yearly_name": "{price} / साल",
    "intro_subscription_item_lifetime_name": "{price} लाइफटाइम प्रीमियम एक्सेस के लिए",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "कोई विज्ञापन नहीं",
      "HD स्ट्रीमिंग",
      "सभी सुविधाएँ अनलॉक करें",
      "ज़ीरो डिले"
    ],
    "subscription_contents_intro_subscription_title": "अल्ट्रा ऑल-इन-वन यूनिवर्सल रिमोट कंट्रोल",
    "subscription_contents_intro_subscription_description": [
      "सभी टीवी ब्रांड्स को आसानी से कनेक्ट और कंट्रोल करें",
      "आपके टीवी पर वीडियो, फ़ोटो, संगीत कास्ट करें",
      "सुविधाजनक, स्मार्ट और स्थिर"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / सप्ताह",
    "subscription_item_monthly2_name": "{price} / महीना",
    "subscription_item_monthly2_sub_name": "3-दिन मुफ्त परीक्षण",
    "subscription_item_monthly2_trial_text": "मुफ्त परीक्षण के लिए {daytrial} दिन। तब {price}/महीना",
    "subscription_item_monthly_name": "3 दिन नि: शुल्क प्रयास करें!",
    "subscription_item_monthly_trial_text": "तब {price}/महीना, कभी भी रद्द करें",
    "subscription_item_yearly2_name": "{price} / साल",
    "subscription_item_yearly_name": "{price} / साल",
    "subscription_item_lifetime_name": "{price} / लाइफटाइम",
    "subscription_item_lifetime_sub_name": "एक बार का भुगतान"
  },
  "ar": {
    "dialog_limit_usage_title": "هل ترغب في عدم رؤية المزيد من الإعلانات؟",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "مشاهدة إعلانات الفيديو",
    "dialog_limit_usage_description_text_button": "للحصول على مزيد من الاستخدام المجاني",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "جرب مجانًا لمدة 3 أيام!",
    "intro_subscription_item_monthly_trial_text": "ثم {price}/شهر، يمكنك إلغاء الاشتراك في أي وقت",
    "intro_subscription_item_yearly_name": "{price} / سنة",
    "intro_subscription_item_lifetime_name": "{price} للوصول الممتاز مدى الحياة",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "بدون إعلانات",
      "تدفق عالي الدقة",
      "فتح جميع الميزات",
      "لا تأخير"
    ],
    "subscription_contents_intro_subscription_title": "جهاز التحكم عن بعد الشامل ULTRA ALL-IN-ONE",
    "subscription_contents_intro_subscription_description": [
      "اتصال وتحكم سهل بجميع علامات التلفزيون",
      "يتم بث مقاطع الفيديو والصور والموسيقى إلى تلفزيونك",
      "مريحة وذكية ومستقرة"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / أسبوع",
    "subscription_item_monthly2_name": "{price} / شهر",
    "subscription_item_monthly2_sub_name": "تجربة مجانية لمدة 3 أيام",
    "subscription_item_monthly2_trial_text": "جرب لمدة {daytrial} يومًا مجانًا، ثم {price}/شهر",
    "subscription_item_monthly_name": "جرب مجانًا لمدة 3 أيام!",
    "subscription_item_monthly_trial_text": "ثم {price}/شهر، يمكنك إلغاء الاشتراك في أي وقت",
    "subscription_item_yearly2_name": "{price} / سنة",
    "subscription_item_yearly_name": "{price} / سنة",
    "subscription_item_lifetime_name": "{price} / مدى الحياة",
    "subscription_item_lifetime_sub_name": "دفعة واحدة"
  },
  "zh": {
    "dialog_limit_usage_title": "不想再看广告了吗？",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "观看视频广告",
    "dialog_limit_usage_description_text_button": "以获取更多免费使用时间",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "免费试用3天！",
    "intro_subscription_item_monthly_trial_text": "然后每月 {price}，随时取消订阅",
    "intro_subscription_item_yearly_name": "{price} / 年",
    "intro_subscription_item_lifetime_name": "{price} 终身尊享",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "无广告",
      "高清流媒体",
      "解锁所有功能",
      "零延迟"
    ],
    "subscription_contents_intro_subscription_title": "全能万能遥控器 ULTRA ALL-IN-ONE",
    "subscription_contents_intro_subscription_description": [
      "轻松连接和控制所有电视品牌",
      "将视频、照片、音乐投射到您的电视上",
      "方便、智能、稳定"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / 周",
    "subscription_item_monthly2_name": "{price} / 月",
    "subscription_item_monthly2_sub_name": "3天免费试用",
    "subscription_item_monthly2_trial_text": "试用 {daytrial} 天，然后每月 {price}",
    "subscription_item_monthly_name": "免费试用3天！",
    "subscription_item_monthly_trial_text": "然后每月 {price}，随时取消订阅",
    "subscription_item_yearly2_name": "{price} / 年",
    "subscription_item_yearly_name": "{price} / 年",
    "subscription_item_lifetime_name": "{price} / 终身",
    "subscription_item_lifetime_sub_name": "一次性付款"
  },
  "ru": {
    "dialog_limit_usage_title": "Хотите больше не видеть рекламу?",
    "dialog_limit_usage_background_url": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/20230919_AOS_LGTV_Dialog-limit-usage_Opt1.png.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "dialog_limit_usage_title_text_button": "Смотреть видеоролики",
    "dialog_limit_usage_description_text_button": "чтобы получить больше бесплатного использования",
    "dialog_limit_usage_steps_show_dialog": 2,
    "intro_subscription_item_monthly_name": "ПОПРОБУЙТЕ БЕСПЛАТНО 3 ДНЯ!",
    "intro_subscription_item_monthly_trial_text": "Затем {price}/месяц, отмените в любое время",
    "intro_subscription_item_yearly_name": "{price} / Год",
    "intro_subscription_item_lifetime_name": "{price} на Пожизненный Премиум-доступ",
    "subscription_offer_contents": [
      "Save $10 right now (before $20.99)",
      "Remote & cast unlimitedly",
      "NO MORE ADS"
    ],
    "subscription_contents_subscription": [
      "Без рекламы",
      "HD-трансляция",
      "Разблокировка всех функций",
      "Нулевая задержка"
    ],
    "subscription_contents_intro_subscription_title": "УНИВЕРСАЛЬНОЕ УЛЬТРА ВСЕ-В-ОДНОМ ПУЛЬТЕ ДУ",
    "subscription_contents_intro_subscription_description": [
      "Простое подключение и управление всеми марками телевизоров",
      "Видео, фотографии, музыка транслируются на ваш телевизор",
      "Удобно, умно и стабильно"
    ],
    "subscription_video": "https://firebasestorage.googleapis.com/v0/b/remote-app.example/o/video_subscription.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "subscription_item_weekly_name": "{price} / Неделя",
    "subscription_item_monthly2_name": "{price} / Месяц",
    "subscription_item_monthly2_sub_name": "Бесплатная пробная версия на 3 дня",
    "subscription_item_monthly2_trial_text": "Попробуйте {daytrial} дней бесплатно. Затем {price}/месяц",
    "subscription_item_monthly_name": "ПОПРОБУЙТЕ БЕСПЛАТНО 3 ДНЯ!",
    "subscription_item_monthly_trial_text": "Затем {price}/месяц, отмените в любое время",
    "subscription_item_yearly2_name": "{price} / Год",
    "subscription_item_yearly_name": "{price} / Год",
    "subscription_item_lifetime_name": "{price} / Пожизненно",
    "subscription_item_lifetime_sub_name": "Единовременный платеж"
  }
}
""".trimIndent(),
    "switch_intro_subs" to "true",
    "mediation_token" to """
        {"smaato_publisher_id":"YOUR_SMAATO_PUBLISHER_ID","verve_group_token":"YOUR_VERVE_GROUP_TOKEN"}""".trimIndent(),
    "show_continue_subscription" to "true",
    "ad_control" to """
{
  "native": {
    "discover_screen": true
  }
}
    """.trimIndent(),
    "anymind_suggestion" to """
        {
  "new_remote": true,
  "new_channel": true,
  "bigo_developer_id": "YOUR_BIGO_DEVELOPER_ID",
  "smaato_publisher_id": "YOUR_SMAATO_PUBLISHER_ID"
}
        """.trimIndent(),
)
