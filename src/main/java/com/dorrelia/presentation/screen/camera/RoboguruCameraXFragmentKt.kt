package com.dorrelia.presentation.screen.camera
